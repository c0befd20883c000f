/*
 * Maps each CollectionSongAction ordinal to a fixed case number (ADD 1, DELETE 2, CLEAR 3) for
 * integer switches.
 */
package Tools;

public abstract class SongActionSwitchMap {
    public static final int[] $SwitchMap$Tools$CollectionSongAction = new int[CollectionSongAction.values().length];

    static {
        // Each assignment is guarded, so a constant missing at runtime leaves its slot 0.
        try {
            $SwitchMap$Tools$CollectionSongAction[CollectionSongAction.ADD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$Tools$CollectionSongAction[CollectionSongAction.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$Tools$CollectionSongAction[CollectionSongAction.CLEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
