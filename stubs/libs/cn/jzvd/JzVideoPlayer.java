/*
 * Stand-in for the JiaoZi video player: startFullscreen plays a URL with a VideoView in a black
 * full-screen layer over the activity's content; backPress removes that layer.
 */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public abstract class JzVideoPlayer extends FrameLayout {
    /**
     * 当前全屏显示的播放器
     */
    private static JzVideoPlayer fullscreen;

    protected final VideoView videoView;

    public JzVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // 吃掉触摸，不让下面的界面响应
        setClickable(true);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * @param playerClass 带 (Context) 构造的播放器类
     * @param objects     第一个是标题（此处不显示）
     */
    public static void startFullscreen(Context context, Class playerClass, String url, Object... objects) {
        backPress();
        Activity activity = findActivity(context);
        JzVideoPlayer player;
        try {
            player = (JzVideoPlayer) playerClass.getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = player;
        player.videoView.setVideoPath(url);
        player.videoView.start();
    }

    /**
     * @return true 表示关掉了全屏播放（返回键已处理）
     */
    public static boolean backPress() {
        JzVideoPlayer player = fullscreen;
        fullscreen = null;
        if (player == null || !player.isAttachedToWindow()) {
            return false;
        }
        player.videoView.stopPlayback();
        ((ViewGroup) player.getParent()).removeView(player);
        return true;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
