/*
 * One step of an image view's off animation: it advances the shared frame index, shows that off
 * frame, and either schedules the next step or, at index 2, ends the animation. Starting from 0,
 * two steps reach the end.
 */
package org.garvivo.android.orepanbattery;

class SwitchImageOffStep implements Action {
    final ArtsSwitchImageView imageView;
    SwitchImageOffStep(ArtsSwitchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void execute() {
        imageView.frameIndex++;
        imageView.setImageResource(ArtsSwitchImageView.offFrames[imageView.frameIndex]);
        if(imageView.frameIndex >= 2) {
            imageView.animating = false;
        }
        else {
            imageView.setImageResource(ArtsSwitchImageView.offFrames[imageView.frameIndex]);
            imageView.scheduleOff();
        }
    }

}
