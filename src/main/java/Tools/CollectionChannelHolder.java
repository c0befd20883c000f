/*
 * Holds one shared CollectionChannelDataservice instance, created when the class loads.
 */
package Tools;

public abstract class CollectionChannelHolder {

    public static final CollectionChannelDataservice dataService = new CollectionChannelDataservice();
}
