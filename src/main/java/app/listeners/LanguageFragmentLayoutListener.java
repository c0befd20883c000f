/*
 * Captures where the language fragment's RelativeLayout lands on screen once layout has run, then
 * registers that area with the host activity as the current popup's bounds. The listener stores
 * the position in the fragment's shared locationOnScreen array, unregisters itself, and builds the
 * Rect from that position plus width and height dimension resources.
 */
package app.listeners;

import Fragments.LanguageFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class LanguageFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final LanguageFragment fragment;
    public final RelativeLayout layout;

    @Override
    public final void onGlobalLayout() {
        LanguageFragment language_fragment = this.fragment;
        this.layout.getLocationOnScreen(language_fragment.locationOnScreen);
        MyLog.d("RelativeLayout Position", "x: " + language_fragment.locationOnScreen[0] + ", y: " + language_fragment.locationOnScreen[1]);
        // Unregistering makes this a one-shot; otherwise every later layout pass would log and
        // re-register the bounds.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // E.g. position (100, 200) with dimensions of 300 and 150 px gives Rect(100, 200, 400,
        // 350); getDimension returns float pixels, which the int casts truncate.
        language_fragment.hostActivity.setCurPopupFragment(MainActivity.mainActivity.languageFragment, new Rect(language_fragment.locationOnScreen[0], (int) language_fragment.locationOnScreen[1], (int) (language_fragment.locationOnScreen[0] + language_fragment.getResources().getDimension(R.dimen.languagefrangmentbox_width)), (int) ((float) language_fragment.locationOnScreen[1] + language_fragment.getResources().getDimension(R.dimen.languagefrangmentbox_height))));
    }

    public LanguageFragmentLayoutListener(LanguageFragment fragment, RelativeLayout layout) {
        super();
        this.fragment = fragment;
        this.layout = layout;
    }
}
