package com.velmefen.market;

import static org.junit.Assert.assertSame;

import com.velmefen.market.support.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void hostCreatesTheManifestApplication() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
    }
}
