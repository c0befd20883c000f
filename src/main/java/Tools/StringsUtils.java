/*
 * One static check that a string holds only digit characters.
 */
package Tools;

import android.text.TextUtils;

/**
 * String checks.
 */
public class StringsUtils {

    /**
     * True when str is non-empty and every character is a digit, so "0123" gives true and "", "-1"
     * or "1.5" give false.
     */
    public static boolean isNumeric(String str) {
        // TextUtils.isEmpty treats null like "", so both give false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits. A true result does not mean the
            // value fits in an int, since a 20-digit string passes.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
