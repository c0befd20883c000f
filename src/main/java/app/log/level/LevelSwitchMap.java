/*
 * Gives each Level constant a switch case index by its ordinal: TRACE through ERROR become 1
 * through 5, and any other constant stays 0.
 */
package app.log.level;

import cn.hutool.log.level.Level;

/**
 * Maps {@link Level} constants to switch case indices.
 */
public abstract class LevelSwitchMap {
    public static final int[] $SwitchMap$cn$hutool$log$level$Level = new int[Level.values().length];

    static {
        // Each entry has its own try, so a constant missing from the library at run time raises
        // NoSuchFieldError and leaves only that entry unset.
        try {
            $SwitchMap$cn$hutool$log$level$Level[Level.TRACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$log$level$Level[Level.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$log$level$Level[Level.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$log$level$Level[Level.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$log$level$Level[Level.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
