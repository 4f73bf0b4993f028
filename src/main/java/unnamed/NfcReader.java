/*
 * Gives feedback through a short beep and an optional vibration, holding at most one prepared
 * MediaPlayer for the raw beep resource. The player is created only by ensurePlayer while sound is
 * enabled and is rebuilt after a playback error. close releases it, and a later ensurePlayer can
 * recreate it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.calnenex.syb.R;

import java.io.Closeable;
import java.io.IOException;

public final class NfcReader implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
    private static final String TAG = "yt";

    private final Activity activity;

    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private MediaPlayer player;

    /**
     * soundEnabled is still false here, so this ensurePlayer creates nothing; call
     * setSoundEnabled(true) and then ensurePlayer() before playBeep can sound.
     */
    public NfcReader(Activity activity) {
        this.activity = activity;
        player = null;
        ensurePlayer();
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public synchronized void ensurePlayer() {
        if (soundEnabled && player == null) {
            // Makes the volume keys control the music stream the beep plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = createPlayer(activity);
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void playBeep() {
        if (soundEnabled && player != null) {
            player.start();
        }
        if (vibrateEnabled) {
            final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms, which needs the vibrate permission.
            vibrator.vibrate(200 /* millis */);
        }
    }

    private MediaPlayer createPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
            try {
                // The descriptor is closed right after setDataSource, before prepare.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException e) {
            // If loading fails, the player is released and null is returned, so playBeep stays
            // silent until ensurePlayer succeeds.
            mediaPlayer.release();
            return null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds after each play so the next start begins from the top.
        mp.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // 媒体服务异常时直接关闭页面，其他错误则重建播放器
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.finish();
        } else {
            mp.release();
            player = null;
            ensurePlayer();
        }
        return true;
    }

    @Override
    public synchronized void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
