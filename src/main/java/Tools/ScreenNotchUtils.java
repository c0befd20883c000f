/*
 * Each query first tries the Huawei utility class by reflection, and when that class or method is
 * absent the exception is logged and the answer comes from the platform's display cut-out, which
 * is unavailable before Android 10.
 */
package Tools;

import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;

import java.lang.reflect.Method;

/**
 * Notch (cut-out) detection. Huawei devices answer through their own HwNotchSizeUtil; others
 * through the display's cut-out (Android 10 and later).
 */
public class ScreenNotchUtils {
    private static final String HUAWEI_NOTCH_UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    public static boolean hasNotchInScreen(Activity activity) {
        try {
            // On devices without this class, loadClass throws, and the catch below falls through
            // to the cut-out check.
            Class<?> hwNotchSizeUtil = activity.getClassLoader().loadClass(HUAWEI_NOTCH_UTIL);
            Method hasNotch = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so it is invoked with a null receiver.
            return (Boolean) hasNotch.invoke(null);
        } catch (Exception e) {
            MyLog.d("ScreenNotchUtils", "hasNotchInScreen not Huawei: " + e);
        }
        DisplayCutout cutout = getCutout(activity);
        // A notch counts as present only when the cut-out reports at least one bounding rectangle.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /**
     * The notch width in pixels: Huawei's getNotchSize()[0], else the cut-out's left inset, else 0.
     */
    public static int getNotchSizeAtHuawei(Activity activity) {
        try {
            Class<?> hwNotchSizeUtil = activity.getClassLoader().loadClass(HUAWEI_NOTCH_UTIL);
            Method getNotchSize = hwNotchSizeUtil.getMethod("getNotchSize");
            // The first element of the returned array is taken as the width.
            int[] size = (int[]) getNotchSize.invoke(null);
            return size[0];
        } catch (Exception e) {
            MyLog.d("ScreenNotchUtils", "getNotchSize not Huawei: " + e);
        }
        DisplayCutout cutout = getCutout(activity);
        // The left safe inset stands for the width, and no cut-out gives 0.
        return cutout != null ? cutout.getSafeInsetLeft() : 0;
    }

    /**
     * Display.getCutout exists only from API 29 (Q), so older devices get null, which both callers
     * treat as no notch.
     */
    private static DisplayCutout getCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getCutout();
    }
}
