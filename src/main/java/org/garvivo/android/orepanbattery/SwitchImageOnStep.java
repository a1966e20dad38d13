/*
 * One step of the switch's "on" animation. Each step advances frameIndex and shows that onFrames
 * image. It stops by clearing animating once the index reaches 2; otherwise it schedules the next
 * step through scheduleOn.
 */
package org.garvivo.android.orepanbattery;

class SwitchImageOnStep implements Action {
    final ArtsSwitchImageView imageView;
    SwitchImageOnStep(ArtsSwitchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void execute() {
        // Advances one frame per call and reschedules until frameIndex reaches 2, then clears
        // animating.
        imageView.frameIndex++;
        imageView.setImageResource(ArtsSwitchImageView.onFrames[imageView.frameIndex]);
        // If frameIndex is 0 when the animation starts, the first call shows frame 1 and
        // reschedules, and the second shows frame 2 and stops.
        if(imageView.frameIndex >= 2) {
            imageView.animating = false;
        }
        else {
            imageView.setImageResource(ArtsSwitchImageView.onFrames[imageView.frameIndex]);
            imageView.scheduleOn();
        }
    }

}
