/*
 * Records where the alert box's layout lands on screen once the first layout pass finishes. It
 * then hands the main activity a popup rectangle for the activity's alert box fragment, starting
 * at that position and sized by the shutdown width and height dimensions.
 */
package app.listeners;

import Fragments.AlertBoxFragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class AlertBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AlertBoxFragment fragment;
    public final RelativeLayout layout;

    public AlertBoxLayoutListener(AlertBoxFragment _alertBoxFragment, RelativeLayout _layout) {
        fragment = _alertBoxFragment;
        layout = _layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.getLocationOnScreen(fragment.location);
        // Unregistered at once so that later layout passes don't repeat the popup setup.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.mainActivity.setCurPopupFragment(MainActivity.mainActivity.alertBoxFragment, new Rect(fragment.location[0], fragment.location[1], (int) (fragment.location[0] + fragment.getResources().getDimension(R.dimen.shutdown_width)), (int) (fragment.location[1] + fragment.getResources().getDimension(R.dimen.shutdown_height))));
    }
}
