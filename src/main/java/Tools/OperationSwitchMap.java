/*
 * An abstract class in package Tools with no fields or methods.
 */
package Tools;

public abstract class OperationSwitchMap {
}
