/*
 * Drives LoginActivity and ChangePwdActivity through account, phone, guest, QQ and WeChat login,
 * registration and password reset. Each successful login or registration adds a report of the form
 * "login 200 uid name", which nextCall takes in order. Names from unique keep separate tests from
 * colliding on the server's stored accounts.
 */
package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.ixnetia.hjyGameSs.ui.ChangePwdActivity;
import com.ixnetia.hjyGameSs.ui.LoginActivity;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login and password reset screens. */
public class LoginTest extends SdkTestBase {

    /**
     * SDKManager.login starts the login screen, and open returns that started activity.
     */
    private LoginActivity openLogin() {
        SDKManager.login(game);
        return open(game, LoginActivity.class);
    }

    /**
     * Fills the register form, where et_phone_code carries the repeated password for a plain name.
     * Returns the still-open screen so a test can retry.
     */
    private LoginActivity register(String name, String password, String again) {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        type(login, R.id.et_register_phone, name);
        type(login, R.id.et_register_password, password);
        type(login, R.id.et_phone_code, again);
        click(login, R.id.register);
        return login;
    }

    @Test
    public void accountLoginSavesTheSession() {
        String name = unique("acct");
        register(name, "pw1", "pw1");
        // Takes the report left by registration, so the later nextCall reads only the login's own
        // report.
        nextCall();
        LoginActivity login = openLogin();
        click(login, R.id.login);
        // With an empty account the toast appears right after the click. A wrong password is
        // awaited with waitForToast, and the screen stays open.
        assertEquals("账号不能为空", toast());
        type(login, R.id.et_login_phone, name);
        type(login, R.id.et_login_pwd, "wrong");
        click(login, R.id.login);
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_pwd, "pw1");
        click(login, R.id.login);
        String reported = nextCall();
        String uid = SPDataUtils.getInstance().getString("uid", "");
        assertNotEquals("", uid);
        // The report combines status 200, the stored uid and the account name.
        assertEquals("login 200 " + uid + " " + name, reported);
        assertEquals(name, SPDataUtils.getInstance().getString("nickname", ""));
        // The header is stored as the text "null", which ImageUtils.loadCirclePic treats as no
        // picture.
        assertEquals("null", SPDataUtils.getInstance().getString("header", ""));
        // A 32-character userid is stored alongside the uid.
        assertEquals(32, SPDataUtils.getInstance().getString("userid", "").length());
        assertTrue(login.isFinishing());
    }

    @Test
    public void plainRegistrationNeedsTheSamePasswordTwiceAndAFreeName() {
        String name = unique("plain");
        LoginActivity login = register(name, "pw1", "pw2");
        assertEquals("两次密码不一致", toast());
        type(login, R.id.et_phone_code, "pw1");
        click(login, R.id.register);
        // Correcting only the repeat field is enough; the same screen registers and logs in.
        assertTrue(nextCall().matches("login 200 \\d+ " + name));

        register(name, "pw9", "pw9");
        waitForToast("用户名已存在");
        // A refused registration adds nothing to calls.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void phoneRegistrationUsesTheTextedCode() {
        String phone = unique("139");
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        type(login, R.id.et_register_phone, phone);
        click(login, R.id.tv_phone_code);
        waitForToast("发送验证码成功");
        // Sending a code starts a countdown from 60 seconds and disables the button while it runs.
        assertEquals("60秒", text(login, R.id.tv_phone_code));
        assertFalse(login.findViewById(R.id.tv_phone_code).isEnabled());

        type(login, R.id.et_register_password, "abc12");
        type(login, R.id.et_phone_code, "000000x");
        click(login, R.id.register);
        // Five characters are refused and six are accepted. The length is checked before the code,
        // which the server rejects next.
        assertEquals("密码长度不正确", toast());
        type(login, R.id.et_register_password, "abc123");
        click(login, R.id.register);
        waitForToast("验证码错误");

        // The test server hands out the code it texted to this phone.
        type(login, R.id.et_phone_code, server.phoneCode(phone));
        click(login, R.id.register);
        assertTrue(nextCall().matches("login 200 \\d+ " + phone));
    }

    @Test
    public void guestRegistersAJyNameFromEitherControl() {
        // youke and other_login_you both register a guest named "jy" plus six digits.
        click(openLogin(), R.id.youke);
        assertTrue(nextCall().matches("login 200 \\d+ jy\\d{6}"));
        click(openLogin(), R.id.other_login_you);
        assertTrue(nextCall().matches("login 200 \\d+ jy\\d{6}"));
    }

    @Test
    public void qqAndWechatLogInOneAccountPerOpenid() {
        click(openLogin(), R.id.other_login_qq);
        String qq = nextCall();
        // QQ names are "qq_" plus 32 upper-case hex digits.
        assertTrue(qq, qq.matches("login 200 \\d+ qq_[0-9A-F]{32}"));
        click(openLogin(), R.id.other_login_qq);
        // A second QQ login gives the identical report, including the uid, so the same openid maps
        // to one account.
        assertEquals(qq, nextCall());
        click(openLogin(), R.id.other_login_wechat);
        String wechat = nextCall();
        // WeChat names use lower-case hex, and the nickname starts with 微信用户.
        assertTrue(wechat, wechat.matches("login 200 \\d+ wechat_[0-9a-f]{32}"));
        assertTrue(SPDataUtils.getInstance().getString("nickname", "").startsWith("微信用户"));
    }

    @Test
    public void resetPasswordWithTheTextedCode() {
        String phone = unique("138");
        // Registering with a phone number as the name makes it a phone account that reset can
        // find.
        register(phone, "old123", "old123");
        nextCall();
        LoginActivity login = openLogin();
        click(login, R.id.reset_password);
        ChangePwdActivity reset = open(login, ChangePwdActivity.class);
        type(reset, R.id.change_phone, "12345");
        click(reset, R.id.tv_getCode);
        // "12345" is rejected as a phone number before any request.
        assertEquals("手机号码不正确", toast());

        type(reset, R.id.change_phone, unique("137"));
        click(reset, R.id.tv_getCode);
        waitForToast("手机号未注册");
        // An unregistered number leaves the code button enabled, so no countdown starts.
        assertTrue(reset.findViewById(R.id.tv_getCode).isEnabled());
        type(reset, R.id.change_phone, phone);
        click(reset, R.id.reset_password);
        // Resetting before requesting a code is refused.
        assertEquals("请先获取验证码", toast());

        click(reset, R.id.tv_getCode);
        waitForToast("发送验证码成功");
        // Appending "9" makes the code wrong, yet the password mismatch is reported first.
        type(reset, R.id.change_code, server.phoneCode(phone) + "9");
        type(reset, R.id.change_password, "new123");
        type(reset, R.id.second_password, "new124");
        click(reset, R.id.reset_password);
        assertEquals("两次密码不一致", toast());
        type(reset, R.id.second_password, "new123");
        click(reset, R.id.reset_password);
        waitForToast("验证码错误");
        type(reset, R.id.change_code, server.phoneCode(phone));
        click(reset, R.id.reset_password);
        waitForToast("密码修改成功");
        // Success closes the reset screen, and the old login screen then accepts the new password.
        assertTrue(reset.isFinishing());

        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, "new123");
        click(login, R.id.login);
        assertTrue(nextCall().endsWith(" " + phone));
    }

    @Test
    public void permissionTipsShowOnlyWhenRefused() {
        LoginActivity login = openLogin();
        // Request code 2001 with every result granted shows no dialog. A single denial among the
        // results shows one.
        login.onRequestPermissionsResult(2001, new String[]{"a", "b"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login.onRequestPermissionsResult(2001, new String[]{"a", "b"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
