package Tools;

import android.view.View;
import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Mode 0 shows the view at animation start and sets it GONE at the end. Any other mode requires
 * view to be a SwipeRefreshLayout.
 */
public final class AnimationVisibilityListener implements Animation.AnimationListener
{
    public final int mode;
    public final View view;

    @Override
    public void onAnimationStart(Animation animation)
    {
        switch (mode)
        {
            case 0:
                this.view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        switch (mode)
        {
            case 0:
                this.view.setVisibility(View.GONE);
                break;
            default:
                // Throws ClassCastException if a non-zero mode is paired with another view type.
                SwipeRefreshLayout srl = (SwipeRefreshLayout)view;
                if (!srl.r)
                {
                    srl.A = new androidx.swiperefreshlayout.widget.g_2(srl, 2);
                    srl.A.setDuration(150L);
                    androidx.swiperefreshlayout.widget.a_2 circleView = srl.t;
                    circleView.a = null;
                    // Clears any running animation on srl.t before starting srl.A with a 150 ms
                    // duration.
                    circleView.clearAnimation();
                    srl.t.startAnimation(srl.A);
                }
                break;
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    public AnimationVisibilityListener(View view, int mode)
    {
        this.mode = mode;
        this.view = view;
    }
}
