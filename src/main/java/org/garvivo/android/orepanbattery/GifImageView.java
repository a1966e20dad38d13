/*
 * Image view that cycles background drawables, each shown for its own duration, using a Handler
 * and one reused runnable. setFrames loads both tables and shows frame 0 without scheduling
 * anything. showFrame draws the current frame and posts the next tick.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	
	private int[] frames;
	private int[] durations;
	int frameIndex = 0;
	private final Handler handler = new Handler();
	private final Runnable frameRunnable = new GifFrameTicker(this);
	
	public GifImageView(Context context) {
		super(context);
	}
	
	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	final void showFrame() {
	    if (this.frames == null) return;
	
	    // Wraps past the end: with 3 frames, index 3 shows frame 0 again.
	    if(frameIndex >= frames.length) frameIndex = 0;
	    
	    setBackgroundResource(frames[frameIndex]);
	    // Removing the pending tick first keeps at most one tick queued.
	    handler.removeCallbacks(frameRunnable);
        handler.postDelayed(frameRunnable, durations[frameIndex]);
	}

	/**
	 * frames must be non-null and non-empty, and durations needs at least as many entries, because
	 * both are read with the same index.
	 */
	public void setFrames(int[] frames, int[] durations) {
	    this.frames = frames;
	    this.durations = durations;
	    frameIndex = 0;
	    setBackgroundResource(this.frames[frameIndex]);
	}

	public boolean nextFrame() {
		if((frames == null) || (durations == null)) {
			return false;
		}

		frameIndex++;
		showFrame();
		return true;
	}

	/**
	 * frameIndex is kept, so a later nextFrame continues from the same frame.
	 */
	public boolean stopAnimation() {
	    handler.removeCallbacks(frameRunnable);
	    return true;
	}

}
