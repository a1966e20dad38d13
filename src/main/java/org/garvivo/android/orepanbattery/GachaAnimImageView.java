/*
 * Image view that plays a capsule animation from a frame table. startAnimation shows the first
 * entry at once and schedules GachaFrameAdvance, which receives this view. frameIndex, playing and
 * listener are package-visible state for that posted step.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GachaAnimImageView extends ImageView {

	/**
	 * Eighteen entries: each capsule image appears twice, so it lasts 400 ms at 200 ms per frame.
	 * The end image appears ten times, so it holds for 2 s.
	 */
	static final int[] capsuleFrames = new int[] {
		R.drawable.img_capsule_01, 
		R.drawable.img_capsule_01, 
		R.drawable.img_capsule_02, 
		R.drawable.img_capsule_02, 
		R.drawable.img_capsule_03, 
		R.drawable.img_capsule_03, 
		R.drawable.img_capsule_04, 
		R.drawable.img_capsule_04, 
		R.drawable.img_capsule_end, 
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
		R.drawable.img_capsule_end,
	};

	int frameIndex = 0;
	boolean playing = false;
	OnFinishedListener listener = null;
	
	public GachaAnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 各フレームは200ms表示
	final void scheduleNextFrame() {
		ThreadHelper.postDelayed(new GachaFrameAdvance(this), 200);
	}

	public void startAnimation() {
		// A start while playing is true is ignored rather than restarting from frame 0.
		if (playing) return;
		frameIndex = 0;
		playing = true;
		setImageResource(capsuleFrames[frameIndex]);
		scheduleNextFrame();
	}
	
	public void setOnFinishedListener(OnFinishedListener listener) {
		this.listener = listener;
	}
	
}
