/*
 * Drives a view's visibility from an animation's lifecycle: in mode 0 the view appears as the
 * animation starts and is removed from layout when it ends, so callers need no separate visibility
 * calls.
 */
package Tools;

import android.view.View;
import android.view.animation.Animation;

/**
 * Mode 0 shows the view at animation start and sets it GONE at the end. Any other mode does
 * nothing.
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
                break;
        }

    }

    /**
     * Repeats change nothing, so a repeating animation keeps the view visible until its final end.
     */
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
