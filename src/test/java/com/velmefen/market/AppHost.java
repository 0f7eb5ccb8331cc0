/*
 * Starts the stub backend on port 18080, opens the splash screen and then loops. Each pass
 * advances the main looper, answers any new permission request and builds whatever Activity the
 * current screen started. Every screen reached is printed with its text. There are no assertions.
 * The loop stops 15 seconds after launch, or 3 seconds after the latest new screen once one has
 * appeared.
 */
package com.velmefen.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmefen.market.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * 宿主：启动替身后端，在 Robolectric 里从启动页运行 App，像用户一样授予权限，
 * 打印到达的每个页面及其可见文字。
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(activity);
            // The first deadline gives the splash screen 15 s to move on.
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                // Moves the paused main looper's clock forward 200 ms so delayed posts and arrived
                // callbacks run.
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                grantAsked(activity);
                Intent next = shadowOf(activity).getNextStartedActivity();
                // An intent without a component is implicit and cannot be built as an Activity
                // class here, so it is only logged.
                if (next != null && next.getComponent() == null) {
                    System.out.println("[intent] " + next);
                } else if (next != null) {
                    // The started class is built with its own intent so its extras arrive, and it
                    // replaces the tracked activity.
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
                    print(activity);
                    // Each new screen resets the deadline to 3 s from now, so the run ends soon
                    // after navigation stops.
                    end = System.currentTimeMillis() + 3000;
                }
                // The real sleep lets background threads make progress between looper advances.
                Thread.sleep(50);
            }
        } finally {
            // Stopping in finally frees the port even if building a screen throws.
            server.stop();
        }
    }

    /**
     * Remembers the last request answered, because getLastRequestedPermission keeps returning it.
     * This stops the same request from being granted twice. It is static, so it carries across
     * activities.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** 用户在权限弹窗里点了允许 */
    static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            // Granting at application level first means permission checks pass when the activity
            // handles the result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            System.out.println("[allow] " + String.join(", ", request.requestedPermissions));
            // A new int[] is all zeros, which is PERMISSION_GRANTED for each requested permission.
            AppTestSupport.answerPermissions(activity, request, new int[request.requestedPermissions.length]);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Trimmed non-empty text is used first; an empty field shows its hint in parentheses
            // instead.
            if (textView.getText().toString().trim().length() > 0) {
                texts.add(textView.getText().toString().trim());
            } else if (textView.getHint() != null) {
                texts.add("(" + textView.getHint() + ")");
            }
        }
        // The walk is depth-first, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
