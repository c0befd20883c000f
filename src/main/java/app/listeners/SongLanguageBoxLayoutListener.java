/*
 * Waits for a global layout of a RelativeLayout, stores its on-screen position in the fragment's
 * location array, and registers MainActivity's songLanguageBoxFragment as the current popup. The
 * popup Rect is anchored at that position and sized by the songlanguagebox width and height
 * dimensions.
 */
package app.listeners;

import Fragments.SongLanguageBoxFragment;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class SongLanguageBoxLayoutListener implements
    ViewTreeObserver.OnGlobalLayoutListener {
    public final SongLanguageBoxFragment fragment;
    public final RelativeLayout relativeLayout;

    public SongLanguageBoxLayoutListener(SongLanguageBoxFragment fragment, RelativeLayout relativeLayout) {
        this.fragment = fragment;
        this.relativeLayout = relativeLayout;
    }

    @Override public final void onGlobalLayout() {
        relativeLayout.getLocationOnScreen(fragment.location);
        // 打印位置信息
        Log.d("RelativeLayout Position", "x: " + fragment.location[0] + ", y: " + fragment.location[1]);

        // 移除该监听器
        relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Because the listener is removed first, the popup is registered once; otherwise every
        // later layout pass would register it again. Example: at (100, 300) with dimensions of 400
        // by 200 px, the Rect is (100, 300, 500, 500), and the int casts drop any fractions.
        fragment.mainActivity.setCurPopupFragment(
            MainActivity.mainActivity.songLanguageBoxFragment,
            new Rect(
                fragment.location[0],
                fragment.location[1],
                (int) (fragment.getResources().getDimension(R.dimen.songlanguagebox_width) + fragment.location[0]),
                (int) (fragment.getResources().getDimension(R.dimen.songlanguagebox_height) + fragment.location[1])
            )
        );
    }
}
