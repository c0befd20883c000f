/*
 * Holds one shared HistorySongDataservice, created the first time this class is used.
 */
package Tools;

public abstract class HistorySongDataserviceHolder {
    public static final HistorySongDataservice  historySongDataservice= new HistorySongDataservice();
}
