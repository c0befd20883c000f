/*
 * Waits for the first global layout of a RelativeLayout and records its on-screen position in
 * fragment.windowLocation. It then hands MainActivity's songTypeBoxFragment to
 * setCurPopupFragment. A screen rectangle goes with it, starting at that position and sized by the
 * toptypebox dimensions.
 */
package app.listeners;

import Fragments.SongTypeBoxFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class SongTypeBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SongTypeBoxFragment fragment;
    public final RelativeLayout layout;
    public SongTypeBoxLayoutListener(SongTypeBoxFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }
    @Override
    public void onGlobalLayout() {
        // 获取相对布局在屏幕上的位置
        layout.getLocationOnScreen(fragment.windowLocation);
        MyLog.d("RelativeLayout Position", "x: " + fragment.windowLocation[0] + ", y: " + fragment.windowLocation[1]);
        // 移除监听器
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // 获取 MainActivity 中的 SongTypeBoxFragment 实例
        SongTypeBoxFragment anotherFragment = MainActivity.mainActivity.songTypeBoxFragment;
        // Example: location (100, 50) with a width of 300 px and a height of 120 px gives
        // Rect(100, 50, 400, 170). getDimension returns pixels as a float, and the cast drops any
        // fraction.
        fragment.mainActivity.setCurPopupFragment(anotherFragment,
            new Rect(fragment.windowLocation[0], fragment.windowLocation[1],
                (int)(fragment.windowLocation[0] + fragment.getResources().getDimension(R.dimen.toptypebox_width)), (int)(fragment.windowLocation[1] + fragment.getResources().getDimension(R.dimen.toptypebox_height))));
    }
}
