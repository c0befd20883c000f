/*
 * Holds one shared DataService, created at class load, for static access.
 */
package Tools;

public abstract class ServiceHolder
{
    public static final DataService service = new DataService();
}
