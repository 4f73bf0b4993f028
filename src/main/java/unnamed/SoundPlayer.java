package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short raw sound once (the "please tap your card" prompt) and frees the player after it.
 */
public class SoundPlayer {

    public static void play(Context context, int rawResId) {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        // create returns null when the resource cannot be played, and then nothing happens.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is freed once playback completes; nothing else holds it.
                mp.release();
            }
        });
        player.start();
    }
}
