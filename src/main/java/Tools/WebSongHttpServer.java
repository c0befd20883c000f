/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package Tools;

public class WebSongHttpServer
{
}
