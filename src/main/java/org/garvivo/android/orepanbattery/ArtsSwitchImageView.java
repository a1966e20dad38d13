/*
 * Image switch that shows a fixed on or off picture, or starts a three-frame transition. The
 * transition steps are posted 200 ms apart through ThreadHelper. animateOn and animateOff reset
 * frameIndex, set animating and pass this view to the step runnable.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ArtsSwitchImageView extends ImageView {

	int frameIndex = 0;
	boolean animating = false;

	public ArtsSwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void showOff() {
		setImageResource(R.drawable.stage07_peso_off);
	}
	
	public void showOn() {
		setImageResource(R.drawable.stage07_peso_on);
	}

	static final int[] onFrames = new int[] {
		R.drawable.stage07_peso_on, 
		R.drawable.stage07_peso_anime, 
		R.drawable.stage07_peso_off
	};

	static final int[] offFrames = new int[] {
		R.drawable.stage07_peso_off, 
		R.drawable.stage07_peso_anime, 
		R.drawable.stage07_peso_on
	};

	final void scheduleOn() {
		ThreadHelper.postDelayed(new SwitchImageOnStep(this), 200);
	}

	final void scheduleOff() {
		ThreadHelper.postDelayed(new SwitchImageOffStep(this), 200);
	}

	public void animateOn() {
		// A request made while animating is true is dropped, so frameIndex is not reset in the
		// middle of a transition.
		if (animating) return;
		frameIndex = 0;
		animating = true;
		scheduleOn();
	}

	public void animateOff() {
		if (animating) return;
		frameIndex = 0;
		animating = true;
		scheduleOff();
	}
	
}
