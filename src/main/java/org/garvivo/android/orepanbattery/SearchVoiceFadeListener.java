/*
 * Runs when the animation it listens to ends. It switches the search button's background to the
 * voice image and fades the button in from fully clear to fully opaque over 50 ms. Start and
 * repeat events are ignored.
 */
package org.garvivo.android.orepanbattery;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class SearchVoiceFadeListener implements Animation.AnimationListener
{
    final SearchActivity activity;

    SearchVoiceFadeListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.cleanOrVoiceButton.setBackgroundResource(R.drawable.btn_voice_selector);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(50);
        activity.cleanOrVoiceButton.startAnimation(alpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
