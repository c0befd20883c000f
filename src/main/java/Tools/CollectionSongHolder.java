/*
 * Holds one shared CollectionSongDataservice, created at class initialization.
 */
package Tools;

public abstract class CollectionSongHolder {
    //收藏歌曲API
    public final static CollectionSongDataservice service = new CollectionSongDataservice();
}
