/*
 * Checks the buyer detail screen reached from order detail. Plain fields appear as stored, and
 * coded fields such as relationship, degree, occupation and education appear as dictionary names.
 * A non-18-digit id number still opens the page. buyerTexts runs the splash screen first so the
 * dictionaries are stored, then logs in and follows the buyer row.
 */
package com.velmefen.market.ui.order;

import static org.junit.Assert.assertTrue;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class BuyerDetailActivityTest extends AppTestSupport {

    @Test
    public void buyerDetailsShowDictionaryNames() {
        String t = buyerTexts("SO20190701001");
        assertTrue(t, t.contains("赵明") && t.contains("110101199003071234") && t.contains("东四十条10号"));
        // 紧急联系人关系、学位、职业、教育程度经字典翻成名称
        assertTrue(t, t.contains("父母") && t.contains("朋友") && t.contains("学士") && t.contains("企业职员")
                && t.contains("本科") && t.contains("林红") && t.contains("张建国"));
    }

    @Test
    public void buyerWithPassportNumberOpens() throws IOException {
        // 证件号不是 18 位身份证号（护照）：没有出生日期，页面照常打开
        OrderDetailActivityTest.reseed(seed -> OrderDetailActivityTest.find(seed, "orders", "orderId", "SO20190702002")
                .put("idNo", "E12345678"));
        String t = buyerTexts("SO20190702002");
        assertTrue(t, t.contains("钱华") && t.contains("E12345678"));
    }

    /** 启动页先存下字典（字典管理器才有名称可查），登录后从订单详情进购买人资料，取页面文字 */
    private static String buyerTexts(String orderId) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A length above 2 means the stored JSON holds more than an empty pair such as "[]" or
        // "{}". The default "" keeps the wait going while the key is missing.
        waitFor(() -> SPUtil.getInstance().get("relationshipJson", "").length() > 2);
        login();
        OrderDetailActivity d = OrderDetailActivityTest.openDetail(orderId, "待上传合同");
        d.findViewById(R.id.ll_buyer_detail).performClick();
        return OrderDetailActivityTest.texts(next(BuyerDetailActivity.class));
    }
}
