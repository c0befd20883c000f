/*
 * Drives GIF playback one frame at a time: loadNextFrame advances the decoder and asks Glide for
 * that frame's bitmap into a GifFrameTarget. onTargetLoaded takes the finished target, makes it
 * the current frame, notifies callbacks and requests the next. The flags started, isCleared and
 * startFromFirstFrame decide whether a loaded frame is shown, parked in pendingTarget or posted to
 * the main handler with message 2. isLoadingFrame keeps loadNextFrame from starting a second
 * request.
 */
package gif;

import app.support.MessageDispatcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifFrameLoader$FrameCallback;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;

/** Loads GIF frames one at a time and hands them to the registered frame callbacks. */
public final class GifFrameLoader {
  public final ArrayList callbacks;
  public final RequestManager manager;
  public final BitmapPool bitmapPool;
  public final Handler mainHandler;
  public final GifDecoder decoder;
  public boolean isLoadingFrame;
  public boolean startFromFirstFrame;
  public boolean isCleared;
  public boolean started;
  public RequestBuilder requestBuilder;
  public GifFrameTarget pendingTarget;
  public Bitmap bufferedBitmap;
  public int width;
  public int height;
  public GifFrameTarget currentFrame;
  public GifFrameTarget loadingTarget;
  public Transformation transformation;
  public int byteSize;

  public final void onTargetLoaded(GifFrameTarget resource) {
    // Cleared first so the loadNextFrame call below may start another request.
    isLoadingFrame = false;
    if (isCleared) {
      mainHandler.obtainMessage(2, resource).sendToTarget();
    } else if (!started) {
      if (startFromFirstFrame) {
        mainHandler.obtainMessage(2, resource).sendToTarget();
      } else {
        this.pendingTarget = resource;
      }
    } else {
      // A target whose bitmap was cleared changes no frame but still lets loading continue.
      if (resource.resource != null) {
        Bitmap bufferedBitmap = this.bufferedBitmap;
        // The buffered first-frame bitmap goes back to the pool once a decoded frame replaces it;
        // nulling the field stops a second put.
        if (bufferedBitmap != null) {
          bitmapPool.put(bufferedBitmap);
          this.bufferedBitmap = null;
        }
        GifFrameTarget previousFrame = currentFrame;
        currentFrame = resource;
        ArrayList callbacks = this.callbacks;
        // Callbacks are notified from last to first
        for (int callbackIndex = callbacks.size() - 1; callbackIndex >= 0; callbackIndex--) {
          ((GifFrameLoader$FrameCallback) callbacks.get(callbackIndex)).onFrameReady();
        }
        // The replaced frame is released only after the callbacks have seen the new one.
        if (previousFrame != null) {
          mainHandler.obtainMessage(2, previousFrame).sendToTarget();
        }
      }
      loadNextFrame();
    }
  }

  public GifFrameLoader(Glide glide, GifDecoder gifDecoder, int width, int height,
                 Transformation transformation, Bitmap firstFrame) {
    BitmapPool bitmapPool;
    RequestManager requestManager;
    Handler handler;
    RequestBuilder<Bitmap> requestBuilder;
    bitmapPool = glide.getBitmapPool();
    requestManager = Glide.with(glide.getContext());
    handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(this, 1));
    requestBuilder = Glide.with(glide.getContext()).asBitmap().apply(
        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
            .useAnimationPool(true).skipMemoryCache(true).override(width, height));

    callbacks = new ArrayList();
    manager = requestManager;
    mainHandler = handler;
    this.bitmapPool = bitmapPool;
    this.requestBuilder = requestBuilder;
    decoder = gifDecoder;
    // width and height end up taken from firstFrame, not from the constructor arguments, which
    // only size the request.
    setTransformation(transformation, firstFrame);
  }

  /** Starts loading the next frame unless stopped or a frame is already loading. */
  public final void loadNextFrame() {
    if (!started || isLoadingFrame) {
      return;
    }

    // A restart while a frame is parked fails the precondition; resetting the decoder makes the
    // next advance start from the first frame.
    if (startFromFirstFrame) {
      Preconditions.checkArgument(pendingTarget == null,
          "Pending target must be null when starting from the first frame");
      decoder.resetFrameIndex();
      startFromFirstFrame = false;
    }

    GifFrameTarget pendingTarget = this.pendingTarget;
    // A parked frame is delivered without decoding, and onTargetLoaded then calls back here for
    // the one after.
    if (pendingTarget != null) {
      this.pendingTarget = null;
      onTargetLoaded(pendingTarget);
    } else {
      isLoadingFrame = true;
      // The delay is read before advance; e.g. a 100 ms delay at uptime 5000 gives a target time
      // of 5100.
      int nextDelay = decoder.getNextDelay();
      long targetTime = SystemClock.uptimeMillis() + nextDelay;
      decoder.advance();
      loadingTarget = new GifFrameTarget(mainHandler, decoder.getCurrentFrameIndex(), targetTime);
      // A random signature makes every request's cache key distinct, so no earlier frame's result
      // is reused.
      requestBuilder.apply(RequestOptions.signatureOf(new ObjectKey(Math.random()))).load(decoder)
          .into(loadingTarget);
    }
  }

  public final void setTransformation(Transformation transformation, Bitmap bufferedBitmap) {
    this.transformation = Preconditions.checkNotNull(transformation);
    this.bufferedBitmap = Preconditions.checkNotNull(bufferedBitmap);
    requestBuilder = requestBuilder.apply(new RequestOptions().transform(transformation));
    byteSize = Util.getBitmapByteSize(bufferedBitmap);
    width = bufferedBitmap.getWidth();
    height = bufferedBitmap.getHeight();
  }
}
