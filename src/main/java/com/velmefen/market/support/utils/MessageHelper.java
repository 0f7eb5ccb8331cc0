/*
 * Plays a notification sound or a one-second vibration when the user's saved setting allows it and
 * the phone's ringer mode permits. Each call reads the ringer mode and the on/off flag again. The
 * flag comes from SPUtil and defaults to off there, so nothing happens until the matching flag has
 * been stored as true.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseApplication;

/**
 *app震动和声音播放的帮助类
 */
public class MessageHelper {
    /**
     * These are the SPUtil keys for the on/off switches that playVoice and playVibrate read.
     */
    private static final String VOICE = "voice";
    private static final String VIBRATE = "vibrate";
    private int ringerMode;
    private AudioManager audioManager;
    private Vibrator vibrator;

    public MessageHelper() {
        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playVoice(){
        // Read on every call, so a mode change made after construction is taken into account.
        ringerMode = audioManager.getRingerMode();
        boolean voiceOn = SPUtil.getInstance().get(VOICE, false);
        if (!voiceOn)
            return;
        // Sound plays only in normal mode; silent and vibrate modes both suppress it.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            // A new player is created per call and frees itself when playback ends, so quick
            // repeated calls play over each other.
            final MediaPlayer mediaPlayer = MediaPlayer.create(BaseApplication.getInstance(), R.raw.sound);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the captured player, which is the same object as mp.
                    mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        }
    }

    public void playVibrate(){
        ringerMode = audioManager.getRingerMode();
        boolean vibrateOn = SPUtil.getInstance().get(VIBRATE, false);
        if (!vibrateOn)
            return;
        // Vibration runs in normal and vibrate modes, and is skipped only in silent mode.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // A single 1000 ms pulse; the app needs the VIBRATE permission for this call.
            vibrator.vibrate(1000);
        }
    }
}
