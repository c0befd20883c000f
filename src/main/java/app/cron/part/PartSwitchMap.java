/*
 * Gives each Part constant a switch case index by its ordinal. MONTH is 1, DAY_OF_WEEK is 2 and
 * any other constant stays 0, and a constant that raises NoSuchFieldError is skipped.
 */
package app.cron.part;

import cn.hutool.cron.pattern.Part;

/**
 * Maps {@link Part} constants to switch case indices.
 */
public abstract class PartSwitchMap {
    public static final int[] $SwitchMap$cn$hutool$cron$pattern$Part = new int[Part.values().length];

    static {
        try {
            $SwitchMap$cn$hutool$cron$pattern$Part[Part.MONTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$cron$pattern$Part[Part.DAY_OF_WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
