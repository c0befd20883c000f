/*
 * Glide target for one GIF frame. When its bitmap arrives, it stores the bitmap and schedules
 * message 1, carrying itself, on the handler. The message is due at targetTime, which the handler
 * compares against SystemClock.uptimeMillis.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class GifFrameTarget extends CustomTarget {
  public final int index;
  public final long targetTime;
  public final Handler handler;
  public Bitmap resource;

  public GifFrameTarget(Handler currentTarget, int requestBuilder, long signature) {
    handler = currentTarget;
    index = requestBuilder;
    targetTime = signature;
  }

  @Override
  public final void onResourceReady(Object errors, Transition transition) {
    resource = (Bitmap) errors;
    handler.sendMessageAtTime(handler.obtainMessage(1, this), targetTime);
  }

  @Override
  public final void onLoadCleared(Drawable errorPlaceholder) {
    // Leaves resource null, which the loader treats as a frame with no bitmap and skips.
    resource = null;
  }
}
