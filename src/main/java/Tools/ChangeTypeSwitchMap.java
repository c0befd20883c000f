/*
 * Builds a table from each SelectedListChangeType ordinal to a fixed case number, ADD 1 up to
 * INSERT 5, so callers can switch on stable numbers rather than on ordinals.
 */
package Tools;

public abstract class ChangeTypeSwitchMap {
    /**
     * Sized to the enum's constant count; any slot not filled below keeps the default 0.
     */
    public static final int[] $SwitchMap$Tools$ChangeType = new int[SelectedListChangeType.values().length];

    static {
        // Each store is guarded on its own, so a constant missing at runtime raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the rest.
        try {
            $SwitchMap$Tools$ChangeType[SelectedListChangeType.ADD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[SelectedListChangeType.CHANGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[SelectedListChangeType.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[SelectedListChangeType.CLEAR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[SelectedListChangeType.INSERT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
