/*
 * Robolectric tests for the splash screen: its permission requests, the choice between login and
 * home by saved token, the dialogs shown when storage is refused, and the dictionary lists it
 * fetches and stores per parent. answer() handles each permission request as a user would and
 * remembers it in the answered field, so the next call waits for a newer request. started() takes
 * the next started intent while skipping system permission requests. Calls must follow the order
 * the activity asks in: the storage request first, then the other permissions.
 */
package com.velmefen.market.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.view.pickview.lib.WheelView;
import com.velmefen.market.ui.customer.AddCustomerActivity;
import com.velmefen.market.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestSupport {

    /**
     * The two storage permissions are granted or denied together.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The last request handled, compared by reference; JUnit makes a new instance per test, so it
     * starts null.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void opensLoginWithoutTokenAndHomeWithOne() {
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Granting storage moves on to the request for the other permissions.
        answer(first, true);
        // 存储之外的五项只问一次：弹窗等着回答，结果不影响前进
        waitFor(() -> shadowOf(first).getLastRequestedPermission() != answered);
        // OTHER_PERMISSION stays unset until that second request is answered.
        assertEquals("", SPUtil.getInstance().get("OTHER_PERMISSION", ""));
        // Denying the others still leads to login and sets OTHER_PERMISSION to "true", so they are
        // not asked again.
        answer(first, false);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals("true", SPUtil.getInstance().get("OTHER_PERMISSION", ""));

        // With a saved token the next splash opens MainActivity; storage was granted on the
        // application earlier, so nothing is requested.
        SPUtil.getInstance().put("token", "t");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // 已授予过，不再询问
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void storageRefusedShowsItsDialog() {
        // 拒绝且不再提示：去设置的对话框；从设置回来授予后继续
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // With no rationale to show, the denial leads to the dialog that points to system
        // settings.
        answer(splash, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.permission_storage), message(dialog));
        // The right button opens this app's details page, using a package: URI.
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Cycling the lifecycle mimics returning from settings; the splash asks again and the
        // grant then continues to login.
        controller.pause().stop().restart().start().resume();
        answer(splash, true);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // 拒绝但可再问：重试对话框，重新申请，取消则关闭
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(splash, false);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.permission_tip), message(dialog));
        // The right button requests again, and a second denial shows the same dialog; the left
        // button then closes the splash.
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        answer(splash, false);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.permission_tip), message(dialog));
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dictionariesAreStoredPerParentAndPickerShowsThem() {
        // 启动页取回字典，按 parent 存入各自的键（DictionaryManager 只在此后第一次使用时读取）
        Robolectric.buildActivity(SplashActivity.class).setup();
        // infoChannelJson is the key waited on; the others are then read directly.
        waitFor(() -> SPUtil.getInstance().get("infoChannelJson", "").length() > 0);
        String sex = SPUtil.getInstance().get("sexJson", "");
        // The sex list must start with code 1 男 and then code 2 女, any further fields allowed
        // inside each object.
        assertTrue(sex, sex.matches("\\[\\{\"code\":\"1\",\"codeName\":\"男\".*\\},\\{\"code\":\"2\",\"codeName\":\"女\".*\\}]"));
        assertTrue(SPUtil.getInstance().get("customerLevelJson", "").contains("\"codeName\":\"H级\""));
        assertTrue(SPUtil.getInstance().get("communicationTypeJson", "").contains("\"codeName\":\"微信\""));
        assertTrue(SPUtil.getInstance().get("relationshipJson", "").contains("\"codeName\":\"配偶\""));

        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        add.findViewById(R.id.ll_from).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) picker.findViewById(R.id.options1);
        // The source picker lists five entries; index 2 selects 网络, which is written into tv_from.
        assertEquals(5, wheel.getAdapter().getItemsCount());
        wheel.setCurrentItem(2);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("网络", ((TextView) add.findViewById(R.id.tv_from)).getText().toString());
    }

    /** 等启动页发出下一个权限请求，像用户一样允许或拒绝 */
    private void answer(Activity activity, boolean grant) {
        // Waits for a request that is not the one answered last, so a stale request is never
        // answered twice.
        waitFor(() -> {
            ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
            return r != null && r != answered;
        });
        answered = shadowOf(activity).getLastRequestedPermission();
        // int arrays start at zero, which equals PERMISSION_GRANTED, so a grant needs no fill; the
        // grant is also made on the application so later permission checks see it.
        int[] results = new int[answered.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(answered.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        answerPermissions(activity, answered, results);
    }

    /** 下一个启动的页面（跳过系统的权限弹窗） */
    private static Intent started() {
        final Intent[] intent = new Intent[1];
        waitFor(() -> {
            do {
                // Drains system permission-request intents and returns the first other one,
                // removing it from the queue.
                intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction()));
            return intent[0] != null;
        });
        return intent[0];
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }
}
