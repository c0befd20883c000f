/*
 * Holds one image frame's index and presentation time in microseconds, plus a mutable bitmap that
 * stays null until assigned.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public final class ImageFrame {
	public final int index;
	public final long timestampUs;
	@Nullable public Bitmap bitmap;
	
	public ImageFrame(int index, long timestampUs) {
		this.index = index;
		this.timestampUs = timestampUs;
	}
}
