/*
 * Gives a brief grow-and-return scale effect on a view, and callers on any thread can use it
 * because the work is posted to the view.
 */
package Tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The feedback when a song is added: the tapped view grows a little and springs back.
 */
public class AddSongAnim {
    /**
     * The length of one half of the effect, so the full grow and shrink takes 300 ms.
     */
    public static final long DURATION_MS = 150;

    /**
     * May be called from any thread: the animation is posted to the view's UI thread.
     */
    public static void startAnim(final View view) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                // Scales from 1 to 1.2 on both axes about the view's centre, since each pivot is
                // at half the view's own size.
                ScaleAnimation anim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(DURATION_MS);
                // One repeat in REVERSE plays the growth backwards, so the view ends at its normal
                // size, and the animation never changes layout.
                anim.setRepeatCount(1);
                anim.setRepeatMode(Animation.REVERSE);
                view.startAnimation(anim);
            }
        });
    }
}
