/*
 * Covers guest accounts and the user center. A guest created from the login page's register button
 * binds a phone number or an account name, after which the stored guest info is gone. A logged-in
 * player opens the user center from the float button, checks its tabs, changes the password and
 * logs out. Helpers open each started activity with Robolectric, press dialog confirm buttons and
 * read view text; effects on the server are checked by posting to the stub server or reading the
 * requests it received.
 */
package com.core.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.YZXUserCenterActivity;
import com.core.sdk.ui.fragment.FragmentChangePw;
import com.core.sdk.ui.fragment.FragmentGuestBindAccount;
import com.core.sdk.ui.fragment.FragmentGuestBindPhone;
import com.core.sdk.ui.fragment.FragmentGuestBindPhoneAlt;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.ui.fragment.FragmentRegisterTop;
import com.core.sdk.ui.fragment.FragmentUserCenter;
import com.core.sdk.ui.fragment.FragmentWeb;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.core.sdk.LogoutAndRoleTest.floatButton;
import static com.core.sdk.YZXTopSDKTest.click;
import static com.core.sdk.YZXTopSDKTest.type;
import static com.core.sdk.YZXTopSDKTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestBindAndUserCenterTest extends AccountGame {

    @After
    public void tearDown() {
        // visitor_popup is the only init-data value these tests change, so it is the only one
        // reset here.
        server.initData().put("visitor_popup", "0");
    }

    private static String text(Activity activity, Class<?> fragment, String id) {
        return ((TextView) view(activity, fragment, id)).getText().toString();
    }

    /**
     * Builds the activity from the game's next started intent. That call removes the intent, so
     * each open takes the following one. The idle runs pending fragment transactions before the
     * caller looks for views.
     */
    private <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type, shadowOf(game).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    //弹窗的确认按钮
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks the button id up through the dialog's own context, so this works for dialogs owned
        // by any activity.
        dialog.findViewById(SDKRes.getId(dialog.getContext(), "yzx_top_dialog_submit")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    //游客登录: 登录页的游客按钮, 保存账号页提交, 确认提示
    private YZXCoreActivity guestLogin() throws Exception {
        // init() runs inside this helper, so tests that call it must not call init() themselves.
        init();
        YZXTopSDK.getInstance().login(game);
        YZXCoreActivity core = open(YZXCoreActivity.class);
        click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_register");
        Servers.waitFor(() -> core.getFragmentManager().findFragmentByTag(FragmentRegisterTop.class.getName()) != null);
        click(core, FragmentRegisterTop.class, "yzx_top_account_register_submit");
        Servers.waitFor(() -> callback.results.contains("login:4"));
        confirm();
        return core;
    }

    @Test
    public void guestPromptBindsPhoneAndDropsGuestAccount() throws Exception {
        server.initData().put("visitor_popup", "1");
        YZXCoreActivity core = guestLogin();
        // The prompt shows the new guest's username.
        assertEquals(callback.token.getUsername(), text(core, FragmentGuestBindPhoneAlt.class, "yzx_top_guest_phone_account_name"));
        click(core, FragmentGuestBindPhoneAlt.class, "yzx_top_guest_to");
        Class<?> screen = FragmentGuestBindPhone.class;
        // A 10-digit number is refused on the device: a toast appears and the server records no
        // code for it.
        type(core, screen, "yzx_top_guest_phone_bind_phone", "1370013700");
        click(core, screen, "yzx_top_guest_phone_bind_code_get");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.codeFor("1370013700"));

        type(core, screen, "yzx_top_guest_phone_bind_phone", "13700137000");
        click(core, screen, "yzx_top_guest_phone_bind_code_get");
        // The server records a code for the 11-digit number, and the test types that code back.
        Servers.waitFor(() -> server.codeFor("13700137000") != null);
        type(core, screen, "yzx_top_guest_phone_bind_code", server.codeFor("13700137000"));
        click(core, screen, "yzx_top_guest_phone_bind_code_submit");
        Servers.waitFor(core::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding a phone removes the stored guest account.
        assertNull(SDKGuestAccount.getUserInfo(game));
    }

    @Test
    public void bindAccountNeedsEqualPasswordsAndDropsGuestAccount() throws Exception {
        // With visitor_popup at "0", the guest login closes the core activity, and the guest info
        // stays stored.
        assertTrue(guestLogin().isFinishing());
        assertNotNull(SDKGuestAccount.getUserInfo(game));
        //首次提交的代码里没有页面打开 ACTION_BIND_ACCOUNT, 这里按 SDKTools.openActivity 的方式打开
        SDKTools.openActivity(game, "ACTION_BIND_ACCOUNT");
        YZXCoreActivity core = open(YZXCoreActivity.class);
        Class<?> screen = FragmentGuestBindAccount.class;
        type(core, screen, "yzx_top_account_bind_name", "bindacc01");
        type(core, screen, "yzx_top_account_bind_pw", "abc12345");
        type(core, screen, "yzx_top_account_bind_again", "abc12346");
        click(core, screen, "yzx_top_account_bind_submit");
        assertEquals("两次输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // After a mismatch the confirmation field is cleared, and no bind request for that name
        // reaches the server.
        assertEquals("", text(core, screen, "yzx_top_account_bind_again"));
        assertTrue(server.received("/user/resetusername").stream().noneMatch(r -> "bindacc01".equals(r.get("account"))));

        type(core, screen, "yzx_top_account_bind_again", "abc12345");
        click(core, screen, "yzx_top_account_bind_submit");
        Servers.waitFor(core::isFinishing);
        assertNull(SDKGuestAccount.getUserInfo(game));
        // A successful bind renames the current token's user, removes the guest info, and lets the
        // server accept the new name and password.
        assertEquals("bindacc01", TopManager.getInstance().getToken().getUsername());
        assertTrue(Servers.post("/user/login", "{\"account\":\"bindacc01\",\"password\":\"abc12345\"}").contains("\"code\":200"));
    }

    @Test
    public void floatButtonOpensUserCenterWithItsTabs() throws Exception {
        LogoutAndRoleTest.login(game, callback, "ucenter01");
        View button = floatButton(game);
        assertEquals(View.VISIBLE, button.getVisibility());
        // onPause hides the float button and onResume shows it again.
        YZXTopSDK.getInstance().onPause();
        assertEquals(View.GONE, button.getVisibility());
        YZXTopSDK.getInstance().onResume();
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        YZXUserCenterActivity center = open(YZXUserCenterActivity.class);
        Class<?> tab = FragmentUserCenter.class;
        // The user-center tab shows the token's id and the username.
        assertEquals("ID: " + callback.token.getId(), text(center, tab, "yzx_top_center_id"));
        assertEquals("ucenter01", text(center, tab, "yzx_top_center_name"));
        assertEquals("前往认证", text(center, tab, "yzx_top_center_ver_status"));
        click(center, tab, "yzx_top_center_ver");
        Intent iden = shadowOf(center).getNextStartedActivity();
        assertEquals("ACTION_IDEN", iden.getStringExtra("ACTION"));
        // The verification intent started from the user center carries data "2", and the bind row
        // starts ACTION_BIND.
        assertEquals("2", iden.getStringExtra(SDKEntity.KEY_DATA));
        assertEquals("前往绑定", text(center, tab, "yzx_top_center_bind_status"));
        click(center, tab, "yzx_top_center_bind");
        assertEquals("ACTION_BIND", shadowOf(center).getNextStartedActivity().getStringExtra("ACTION"));

        //客服页: 显示 /user/ucurl 返回的地址
        center.findViewById(SDKRes.getId(center, "yzx_top_center_server")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service tab hides the user-center fragment, shows the web fragment, turns its label
        // black and swaps which tab button is visible.
        assertTrue(center.getFragmentManager().findFragmentByTag(tab.getName()).isHidden());
        assertFalse(center.getFragmentManager().findFragmentByTag(FragmentWeb.class.getName()).isHidden());
        int black = center.getResources().getColor(SDKRes.getResId(center, "yzx_top_black", "color"));
        assertEquals(black, ((TextView) center.findViewById(SDKRes.getId(center, "yzx_top_center_server_tv"))).getCurrentTextColor());
        assertEquals(View.VISIBLE, center.findViewById(SDKRes.getId(center, "yzx_top_center_server_bt")).getVisibility());
        assertEquals(View.GONE, center.findViewById(SDKRes.getId(center, "yzx_top_center_user_bt")).getVisibility());
        WebView web = (WebView) view(center, FragmentWeb.class, "yzx_top_web");
        Servers.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The web view loads the server's /page/usercenter address with the token as a query
        // parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/page/usercenter?token="));

        center.findViewById(SDKRes.getId(center, "yzx_top_center_close")).performClick();
        assertTrue(center.isFinishing());
        // After the center closes, onDestroy removes the float button from the game.
        YZXTopSDK.getInstance().onDestroy();
        assertNull(floatButton(game));
    }

    @Test
    public void changePasswordThenLogoutFromUserCenter() throws Exception {
        LogoutAndRoleTest.login(game, callback, "ucenter02");
        floatButton(game).performClick();
        YZXUserCenterActivity center = open(YZXUserCenterActivity.class);
        click(center, FragmentUserCenter.class, "yzx_top_center_change");
        YZXCoreActivity core = open(YZXCoreActivity.class);
        Class<?> screen = FragmentChangePw.class;
        // The first field receives the current password, and the other two receive the new one.
        type(core, screen, "yzx_top_account_change_name", "abc12345");
        type(core, screen, "yzx_top_account_change_pw", "abc67890");
        type(core, screen, "yzx_top_account_change_again", "abc67890");
        click(core, screen, "yzx_top_account_change_submit");
        confirm();
        Servers.waitFor(core::isFinishing);
        // After the change the saved token is cleared; the server then rejects the old password
        // and accepts the new one.
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
        assertTrue(Servers.post("/user/login", "{\"account\":\"ucenter02\",\"password\":\"abc12345\"}").contains("密码错误"));
        assertTrue(Servers.post("/user/login", "{\"account\":\"ucenter02\",\"password\":\"abc67890\"}").contains("\"code\":200"));

        // The user center is still open under the finished core activity, so logout is pressed
        // there and confirmed.
        click(center, FragmentUserCenter.class, "yzx_top_center_logout");
        confirm();
        Servers.waitFor(() -> callback.results.contains("logout"));
        assertTrue(center.isFinishing());
        assertFalse(YZXTopSDK.getInstance().isLogin());
        // Logout fires the logout callback, closes the center, leaves the SDK logged out and
        // removes the float button.
        assertNull(floatButton(game));
    }
}
