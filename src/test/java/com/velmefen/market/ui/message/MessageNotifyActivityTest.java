/*
 * Checks the voice and vibrate notification switches. The settings screen opens
 * MessageNotifyActivity, each tap flips and stores a switch, and a new instance draws the stored
 * states. MessageHelper plays sound or vibrates according to the same stored values and the ringer
 * mode. A switch's state is read from the resource id its ImageView's drawable was created from.
 */
package com.velmefen.market.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.MessageHelper;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyActivityTest extends AppTestSupport {

    @Test
    public void switchesAreStoredAndReadBack() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_new_message_notify).performClick();
        MessageNotifyActivity notify = next(MessageNotifyActivity.class);
        // Both switches start off when nothing is stored.
        assertEquals(R.mipmap.checkbox_off, drawn(notify, R.id.iv_voice));
        assertEquals(R.mipmap.checkbox_off, drawn(notify, R.id.iv_vibrate));

        click(notify, R.id.iv_voice);
        // Voice gets one tap and ends on; vibrate gets two and ends off. The helper idles the main
        // looper after every tap.
        click(notify, R.id.iv_vibrate);
        click(notify, R.id.iv_vibrate);
        assertTrue(SPUtil.getInstance().get("voice", false));
        // The default of true means this assertion passes only if false was actually stored.
        assertFalse(SPUtil.getInstance().get("vibrate", true));

        // 再次打开时按存储的值显示
        MessageNotifyActivity again = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        assertEquals(R.mipmap.checkbox_on, drawn(again, R.id.iv_voice));
        assertEquals(R.mipmap.checkbox_off, drawn(again, R.id.iv_vibrate));

        // MessageHelper 读同一组开关：声音开则播放，震动关则不震
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source is reported as 1000 ms long with no preparation delay, so the shadow
        // player can start at once; the create listener collects each player MessageHelper makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MessageHelper helper = new MessageHelper();
        helper.playVoice();
        helper.playVibrate();
        // Exactly one player was made and it is playing, while the vibrator stays idle because
        // vibrate was stored as false.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void vibrationFollowsSwitchAndRingerMode() {
        MessageHelper helper = new MessageHelper();
        SPUtil.getInstance().put("vibrate", true);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // In silent mode nothing vibrates even with the switch on; in vibrate mode it vibrates for
        // 1000 ms.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        helper.playVibrate();
        assertFalse(shadowOf(vibrator()).isVibrating());

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        helper.playVibrate();
        assertTrue(shadowOf(vibrator()).isVibrating());
        assertEquals(1000, shadowOf(vibrator()).getMilliseconds());

        // 静音/震动模式下不放声音
        List<MediaPlayer> players = new ArrayList<>();
        // With voice on but the ringer in vibrate mode, MessageHelper creates no player at all.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SPUtil.getInstance().put("voice", true);
        helper.playVoice();
        assertEquals(0, players.size());
    }

    /** ButterKnife 的点击去抖：主线程处理完上一次点击后才接受下一次 */
    private static void click(MessageNotifyActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this idle, a second tap on the same switch would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so checkbox_on and
     * checkbox_off can be told apart.
     */
    private static int drawn(MessageNotifyActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
