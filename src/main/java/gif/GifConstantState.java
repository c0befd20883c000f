/*
 * Drawable constant state that holds one frame loader, so every drawable it creates is a new
 * GifDrawable over that same loader.
 */
package gif;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifConstantState extends Drawable.ConstantState {
  public final GifFrameLoader frameLoader;

  @Override
  public final Drawable newDrawable() {
    return new GifDrawable(this);
  }

  @Override
  public final Drawable newDrawable(Resources res) {
    return new GifDrawable(this);
  }

  @Override
  public final int getChangingConfigurations() {
    // Zero means no configuration change is reported as affecting the drawable.
    return 0;
  }

  public GifConstantState(GifFrameLoader currentFrameLoader) {
    frameLoader = currentFrameLoader;
  }
}
