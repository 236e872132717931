/*
 * Robolectric tests for quick guest registration and password recovery through the SDK login
 * screens. Every test runs init first. openRegister opens registration from either login screen.
 * openNewPassword registers a phone account, walks the forgot-password steps including one wrong
 * code, and stops at the new-password screen. Static helpers build each started SDK activity, read
 * texts and read the latest dialog title. The tests then check callback codes, server requests,
 * toasts and the image insert into the gallery.
 */
package com.core.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentForgetNewPw;
import com.core.sdk.ui.fragment.FragmentForgetTop;
import com.core.sdk.ui.fragment.FragmentLoginAccount;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.ui.fragment.FragmentRegisterTop;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.core.sdk.YZXTopSDKTest.click;
import static com.core.sdk.YZXTopSDKTest.type;
import static com.core.sdk.YZXTopSDKTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndRecoveryTest extends AccountGame {

    @Before
    public void initGame() throws Exception {
        init();
    }

    //SDK页面:由上一个页面启动的Intent建立
    static YZXCoreActivity started(Activity from, String action) {
        // Takes the next intent the given activity started; each call consumes one intent, so two
        // calls check two separate starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(action, intent.getStringExtra("ACTION"));
        return open(intent);
    }

    static YZXCoreActivity open(Intent intent) {
        // setup runs the activity through create and resume, then idling the main looper lets its
        // first fragment attach.
        YZXCoreActivity core = Robolectric.buildActivity(YZXCoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return core;
    }

    static String text(Activity activity, Class<?> fragment, String id) {
        return ((TextView) view(activity, fragment, id)).getText().toString();
    }

    static String dialogTitle() {
        // Reads the title view of the latest dialog, found by resource name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(SDKRes.getId(dialog.getContext(), "yzx_top_dialog_title"))).getText().toString();
    }

    //从登录页的"注册"进入快速注册页
    private YZXCoreActivity openRegister(boolean fromAccountScreen) throws Exception {
        YZXTopSDK.getInstance().login(game);
        YZXCoreActivity core = started(game, "ACTION_LOGIN_CODE");
        // true goes through the account screen's register link; false uses the register link on
        // the phone-code screen.
        if (fromAccountScreen) {
            click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_account");
            click(core, FragmentLoginAccount.class, "yzx_top_account_register");
        } else {
            click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_register");
        }
        // Waits for the registration fragment, tagged with its class name.
        Servers.waitFor(() -> core.getFragmentManager().findFragmentByTag(FragmentRegisterTop.class.getName()) != null);
        return core;
    }

    @Test
    public void quickRegistrationLogsInTheGuestAndSavesThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YZXCoreActivity core = openRegister(false);
        Class<?> screen = FragmentRegisterTop.class;
        // The screen must show the generated guest name stored by SDKGuestAccount, which starts
        // with yk.
        String name = SDKGuestAccount.getUserInfo(core).getName();
        assertEquals(name, text(core, screen, "yzx_top_account_register_name"));
        assertTrue(name.startsWith("yk"));
        // Submitting with the generated password untouched logs in directly.
        click(core, screen, "yzx_top_account_register_submit");
        //未修改的生成密码直接登录
        Servers.waitFor(() -> callback.results.contains("login:4"));
        assertEquals(name, callback.token.getUsername());
        // No resetusername request is sent for this name, because the password was not changed.
        assertTrue(server.received("/user/resetusername").stream().noneMatch(r -> name.equals(r.get("account"))));
        assertEquals("账号密码已成功截图保存到相册", dialogTitle());
        // Exactly one insert into the external images collection: the saved screenshot.
        assertEquals(1, shadowOf(core.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(core.getContentResolver()).getInsertStatements().get(0).getUri());
        // The dialog's confirm button closes the SDK activity.
        ShadowDialog.getLatestDialog().findViewById(SDKRes.getId(core, "yzx_top_dialog_submit")).performClick();
        assertTrue(core.isFinishing());
    }

    @Test
    public void changedPasswordBindsTheGuestAndWithoutPermissionNoPicture() throws Exception {
        // No storage permission is granted in this test, so saving the screenshot fails.
        YZXCoreActivity core = openRegister(false);
        Class<?> screen = FragmentRegisterTop.class;
        String name = text(core, screen, "yzx_top_account_register_name");
        // A changed password makes submit send resetusername with newpassword mine2024 before the
        // login completes.
        type(core, screen, "yzx_top_account_register_pw", "mine2024");
        click(core, screen, "yzx_top_account_register_submit");
        Servers.waitFor(() -> callback.results.contains("login:4"));
        assertEquals("mine2024", server.received("/user/resetusername").get(server.received("/user/resetusername").size() - 1).get("newpassword"));
        assertEquals("账户密码截图保存失败", dialogTitle());
        assertTrue(shadowOf(core.getContentResolver()).getInsertStatements().isEmpty());
        // A direct login with the new password must return code 200.
        assertTrue(Servers.post("/user/login", "{\"account\":\"" + name + "\",\"password\":\"mine2024\"}").contains("\"code\":200"));
    }

    @Test
    public void untickedTermsAreRefusedWithoutRequest() throws Exception {
        YZXCoreActivity core = openRegister(true);
        Class<?> screen = FragmentRegisterTop.class;
        // Counts login requests before the terms box is unticked, so the refused submit can be
        // shown to send none.
        int logins = server.received("/user/login").size();
        ((CheckBox) view(core, screen, "yzx_check_info")).setChecked(false);
        click(core, screen, "yzx_top_account_register_submit");
        assertEquals("请先同意用户隐私及注册协议", ShadowToast.getTextOfLatestToast());
        // Short sleep so a request, if one were sent, would reach the server log.
        Thread.sleep(200);
        assertEquals(logins, server.received("/user/login").size());
        // No login result reaches the game.
        assertTrue(callback.results.stream().noneMatch(r -> r.startsWith("login")));
    }

    //忘记密码:手机号->验证码->校验->新密码
    private YZXCoreActivity openNewPassword(String phone) throws Exception {
        // Registers the phone number as an account with old12345, so the reset has a target and
        // the old password can be tried afterwards.
        Servers.post("/user/register", "{\"account\":\"" + phone + "\",\"password\":\"old12345\"}");
        YZXTopSDK.getInstance().login(game);
        YZXCoreActivity core = started(game, "ACTION_LOGIN_CODE");
        click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_account");
        click(core, FragmentLoginAccount.class, "yzx_top_account_to_forget");
        Class<?> screen = FragmentForgetTop.class;
        type(core, screen, "yzx_top_guest_phone_forget_phone", phone);
        click(core, screen, "yzx_top_account_forget_submit_code_get");
        // The server keeps the code it issued for each phone; the test waits until one exists.
        Servers.waitFor(() -> server.codeFor(phone) != null);
        // Types a code that must differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000. It has to be refused with the toast below.
        type(core, screen, "yzx_top_account_forget_submit_code", server.codeFor(phone).equals("000000") ? "111111" : "000000");
        click(core, screen, "yzx_top_account_forget_submit");
        Servers.waitFor(() -> "验证码错误,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The right code then leads to the new-password screen.
        type(core, screen, "yzx_top_account_forget_submit_code", server.codeFor(phone));
        click(core, screen, "yzx_top_account_forget_submit");
        Servers.waitFor(() -> core.getFragmentManager().findFragmentByTag(FragmentForgetNewPw.class.getName()) != null);
        return core;
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        YZXCoreActivity core = openNewPassword("13800138100");
        Class<?> screen = FragmentForgetNewPw.class;
        type(core, screen, "yzx_top_account_new_pw", "new12345");
        type(core, screen, "yzx_top_account_new_pw_again", "new12345");
        click(core, screen, "yzx_top_account_new_pw_to_submit");
        // After the reset the activity finishes and starts ACTION_LOGIN.
        Servers.waitFor(core::isFinishing);
        YZXCoreActivity login = started(core, "ACTION_LOGIN");
        //未入栈的根页面打开忘记密码页,返回键回到登录页
        click(login, FragmentLoginAccount.class, "yzx_top_account_to_forget");
        // Back from the forgot-password screen returns to the login screen without finishing the
        // activity.
        login.getSupportDelegate().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertFalse(login.getFragmentManager().findFragmentByTag(FragmentLoginAccount.class.getName()).isHidden());
        type(login, FragmentLoginAccount.class, "yzx_top_account_to_name", "13800138100");
        type(login, FragmentLoginAccount.class, "yzx_top_account_to_pw", "old12345");
        // The old password now fails with 密码错误 (wrong password); only new12345 logs in.
        click(login, FragmentLoginAccount.class, "yzx_top_account_to_submit");
        Servers.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, FragmentLoginAccount.class, "yzx_top_account_to_pw", "new12345");
        click(login, FragmentLoginAccount.class, "yzx_top_account_to_submit");
        Servers.waitFor(() -> callback.results.contains("login:4"));
        assertEquals("13800138100", callback.token.getUsername());
    }

    @Test
    public void differentNewPasswordsAreRefusedWithoutRequest() throws Exception {
        YZXCoreActivity core = openNewPassword("13800138101");
        Class<?> screen = FragmentForgetNewPw.class;
        type(core, screen, "yzx_top_account_new_pw", "new12345");
        type(core, screen, "yzx_top_account_new_pw_again", "new54321");
        click(core, screen, "yzx_top_account_new_pw_to_submit");
        assertEquals("两次输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the second field and shows a toast, and no resetpassword request is
        // sent for this phone.
        assertEquals("", ((EditText) view(core, screen, "yzx_top_account_new_pw_again")).getText().toString());
        Thread.sleep(200);
        assertTrue(server.received("/user/resetpassword").stream().noneMatch(r -> "13800138101".equals(r.get("phone"))));
    }
}
