/*
 * Media3 image output that ignores every callback, so decoded bitmaps and disable events are
 * simply dropped.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

public final class NoOpImageOutput implements ImageOutput {
	
	// interface
	
	@Override public final void onDisabled() {}
	
	@Override public final void onImageAvailable(long presentationTimeUs, Bitmap bitmap) {}
}
