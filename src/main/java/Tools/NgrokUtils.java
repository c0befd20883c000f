/*
 * Declares an empty class in the Tools package, with no members.
 */
package Tools;

public class NgrokUtils {
}
