/*
 * Drives the bank card binding screen, opened with an order id. The test first checks the
 * empty-field toasts. It then fills the card number and bank from a camera shot and again from a
 * gallery pick. Finally it checks that signing starts the web signing page, with card, bank, order
 * number and title as extras. openBindBank and text are helpers that other tests can reuse.
 */
package com.velmefen.market.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.JSWebBindBankActivity;
import com.velmefen.market.ui.car.UploadJiaoCheActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

public class BindBankActivityTest extends AppTestSupport {

    /** 像订单列表的“绑卡”按钮那样打开，等上次的绑定情况到达 */
    static BindBankActivity openBindBank(String orderId) {
        // The key is "orderid", all in lower case, the same key the order list uses when its bind
        // button opens this screen.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BindBankActivity.class);
        it.putExtra("orderid", orderId);
        BindBankActivity a = Robolectric.buildActivity(BindBankActivity.class, it).setup().get();
        // No view marks the earlier binding as loaded, so the helper waits a fixed 1.5 s of wall
        // time, with waitFor polling until the deadline passes.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        return a;
    }

    static String text(android.app.Activity a, int id) {
        // The value is cast to EditText, so the id must name an editable field.
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cardPhotoFillsFieldsAndSigningOpensBankPage() throws Exception {
        login();
        BindBankActivity a = openBindBank("SO20190705005");

        // 卡号、开户行都要填
        a.findViewById(R.id.tvBindCard).performClick();
        // The card number is checked before the bank. With both empty only the card message shows;
        // once a number is typed, the bank message shows.
        assertEquals("银行卡不能为空", lastToast());
        type(a, R.id.etBankNo, "6222021001112223334");
        a.findViewById(R.id.tvBindCard).performClick();
        assertEquals("开户行不能为空", lastToast());
        // The number is cleared so the recognition below has to fill it again, which shows the
        // values come from the photo.
        type(a, R.id.etBankNo, "");

        // 拍银行卡，识别出卡号和开户行
        a.findViewById(R.id.llCarame).performClick();
        UploadJiaoCheActivityTest.takePhoto(a, 0);
        // Recognition is asynchronous, so the test waits until the bank field has text and then
        // checks both fields.
        waitFor(() -> text(a, R.id.etBank).length() > 0);
        assertEquals("6222021001112223334", text(a, R.id.etBankNo));
        assertEquals("中国工商银行", text(a, R.id.etBank));

        // 从相册选银行卡照片，同样识别出来
        type(a, R.id.etBankNo, "");
        type(a, R.id.etBank, "");
        a.findViewById(R.id.llCarame).performClick();
        // Tapping the camera row opens a popup with an album choice. The album choice starts a
        // picker for result, and the test answers it with the chosen paths under "select_result".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(UploadJiaoCheActivityTest.galleryPhoto("card.jpg"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", photos));
        waitFor(() -> text(a, R.id.etBank).length() > 0);
        assertEquals("6222021001112223334", text(a, R.id.etBankNo));

        // 签约：打开银行的 H5 页面
        a.findViewById(R.id.tvBindCard).performClick();
        Intent web = next(JSWebBindBankActivity.class).getIntent();
        // Only the prefix is pinned, the host plus the signing path, and the query string is left
        // open. The message argument prints the actual URL on failure.
        assertTrue(web.getStringExtra("link_url"), web.getStringExtra("link_url").startsWith(HOST + "/h5/bankSign?"));
        assertEquals("6222021001112223334", web.getStringExtra("bankCardNo"));
        assertEquals("中国工商银行", web.getStringExtra("bankName"));
        assertEquals("SO20190705005", web.getStringExtra("no"));
        assertEquals("银行卡认证", web.getStringExtra("title"));
        shadowOf(a).getNextStartedActivity();
    }
}
