package com.velmefen.market.ui.login;

import static org.junit.Assert.assertEquals;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.support.utils.SPUtil;

import org.junit.Test;

public class LoginActivityTest extends AppTestSupport {

    @Test
    public void seededAccountLogsInAndOpensHome() {
        login();
        assertEquals(PHONE, SPUtil.getInstance().get("mobile", ""));
    }
}
