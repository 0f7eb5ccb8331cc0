/*
 * Opens feedback from settings and checks that whitespace-only text is refused locally with
 * nothing sent and the screen kept open. It also checks that real text is trimmed, stored on the
 * test server under staff id 1, and closes the screen with a success toast.
 */
package com.velmefen.market.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedBackActivityTest extends AppTestSupport {

    @Test
    public void emptyIsRefusedAndTextIsStoredOnServer() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.llFeedBack).performClick();
        FeedBackActivity feedback = next(FeedBackActivity.class);

        type(feedback, R.id.etFeedback, "  \n ");
        feedback.findViewById(R.id.tv_save).performClick();
        assertEquals("反馈内容不能为空", lastToast());
        // Idling runs anything the click posted, so an empty server list shows nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.getFeedbacks().isEmpty());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.etFeedback, " 希望增加库存数据 ");
        feedback.findViewById(R.id.tv_save).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("意见反馈提交成功", lastToast());
        assertEquals(1, server.getFeedbacks().size());
        // The spaces around the text are trimmed before sending.
        assertEquals("希望增加库存数据", server.getFeedbacks().get(0).get("content"));
        assertEquals("1", server.getFeedbacks().get(0).get("staffId"));
    }
}
