/*
 * Stand-in for the JiaoZi video player: the player class the screens pass to startFullscreen.
 */
package cn.jzvd;

import android.content.Context;

public class JzVideoPlayerStandard extends JzVideoPlayer {

    public JzVideoPlayerStandard(Context context) {
        super(context);
    }
}
