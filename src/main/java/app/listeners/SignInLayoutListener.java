/*
 * Waits for the sign-in layout to be laid out, then stores its screen position in the fragment's
 * loc array and unregisters itself. It then passes MainActivity's signInFragment and a Rect at
 * that position, sized by the signin_width and signin_height dimensions, to
 * fragment.my.setCurPopupFragment.
 */
package app.listeners;

import Fragments.SignInFragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class SignInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SignInFragment fragment;
    public final RelativeLayout layout;

    public SignInLayoutListener(SignInFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Positions are only meaningful once layout has run, which is why this read happens inside
        // the layout callback.
        layout.getLocationOnScreen(fragment.loc);

        // Removing the listener limits this to the first layout pass, so later relayouts do not
        // call setCurPopupFragment again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // getDimension returns pixels as a float that the cast truncates. For example, loc (100,
        // 200) with 300.5 by 400 px gives Rect(100, 200, 400, 600).
        fragment.my.setCurPopupFragment(MainActivity.mainActivity.signInFragment, new Rect(fragment.loc[0], fragment.loc[1],
                (int) (fragment.loc[0] + fragment.getResources().getDimension(R.dimen.signin_width)), (int) (fragment.loc[1] + fragment.getResources().getDimension(R.dimen.signin_height))));
    }
}
