/*
 * Holds one MediaPlayer for the whole process, used for the bundled sakusaku sound. loadSound
 * replaces any existing player, and play starts the current one. getInstance always returns the
 * same eagerly created object.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    private static SoundPlayer instance = new SoundPlayer();
    private MediaPlayer player = null;

    protected SoundPlayer() {
    }
   
    public static synchronized SoundPlayer getInstance(){
        return instance;
    }

    public void loadSound(Context context){

        // Stops and releases the previous player before loading again.
        if(player!=null){
            player.stop();
            player.release();
            player = null;
        }
        // MediaPlayer.create returns null when it fails, and play then does nothing.
        player = MediaPlayer.create(context, R.raw.sakusaku);
    }

    public void play(){
        if(player!=null)
            player.start();
    }


}
