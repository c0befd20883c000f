/*
 * Holds one shared ExoPlayerHelper, created the first time this class is used.
 */
package Tools;

public abstract class ExoPlayerHelperHolder {
    public static final ExoPlayerHelper exoPlayerHelper = new ExoPlayerHelper();
}
