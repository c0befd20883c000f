package Tools;

public abstract class ChangeTypeSwitchMap {
    public static final int[] $SwitchMap$Tools$ChangeType = new int[ChangeType.values().length];

    static {
        try {
            $SwitchMap$Tools$ChangeType[ChangeType.ADD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[ChangeType.CHANGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[ChangeType.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[ChangeType.CLEAR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$Tools$ChangeType[ChangeType.INSERT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
