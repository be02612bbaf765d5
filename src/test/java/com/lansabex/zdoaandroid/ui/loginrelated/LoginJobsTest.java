/*
 * Drives the login, registration and password-reset screens under Robolectric against the server
 * that BackendTest provides, and checks the toasts, the saved preferences and which screen starts
 * next. Each test builds its own screens. It types into fields, and every tap first moves the main
 * looper's clock on, then lets the requests answer through settle. The tests then read
 * server.state() to confirm what the app actually sent or was given. The last two tests cover the
 * app's start with an existing or refused token and the push id sent at login.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.main.MainActivity;
import com.lansabex.zdoaandroid.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefsUtils;
import cn.jpush.android.api.JPushInterface;

/** Login, registration, password reset and the session's end (401), through the screens and the stand-in. */
public class LoginJobsTest extends BackendTest {

    /**
     * The account most tests sign in with; they expect the server to accept it with password
     * abc123 and refuse abc124.
     */
    private static final String USER = "13800000001";

    /** The flag is static: a Login screen that an earlier test left undestroyed would keep it set. */
    @Before
    public void freshProcess() {
        LoginActivity.isActive = false;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * typing.
     */
    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view a while after the last toast, and lets the requests answer. */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clearing toasts after the idle means getTextOfLatestToast afterwards reads only what
        // this tap caused, or null if it showed nothing.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        settle();
    }


    /**
     * A missing key reads as "", so a cleared or never-saved token compares equal to the empty
     * string.
     */
    private static String pref(String key) {
        return String.valueOf(SharedPrefsUtils.getPref(RuntimeEnvironment.getApplication(), key, ""));
    }

    /**
     * Both fields are overwritten on each call, so one screen can serve several attempts in a row.
     */
    private void login(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_mobile_login, mobile);
        type(login, R.id.et_pwd_login, password);
        tap(login, R.id.btn_login);
    }

    @Test
    public void loginRulesToastAndSendNothing() {
        LoginActivity login = openLogin();
        // Each row is mobile, password and expected toast: an empty mobile, a ten-digit mobile, an
        // empty password, a five-character password, a letters-only password and a 21-character
        // password, so a valid password is 6 to 20 characters mixing letters and digits.
        String[][] cases = {
                {"", "abc123", "请输入您的手机号"},
                {"1380000000", "abc123", "请输入正确的手机号"},
                {USER, "", "请输入登录密码"},
                {USER, "abc12", "密码必须为6-20位字母、数字组合"},
                {USER, "abcdefgh", "密码必须为6-20位字母、数字组合"},
                {USER, "abc123abc123abc123abc", "密码必须为6-20位字母、数字组合"},
        };
        for (String[] c : cases) {
            login(login, c[0], c[1]);
            // The message names the row's mobile and password, so a failure shows which case
            // broke.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // The server holds no token for the account, so none of the rejected attempts logged in.
        assertEquals(0, server.state().tokenCount(USER));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithTheRightPasswordOpensMainAndTheNextStartSkipsLogin() {
        LoginActivity login = openLogin();
        // A wrong password gets the refusal toast and stores no token.
        login(login, USER, "abc124");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("token"));

        login(login, USER, "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The stored token maps back on the server to the user with this mobile, so the app saved
        // the token it was given.
        assertEquals(USER, server.state().user(server.state().userIdOfToken(pref("token"))).mobile);
        assertEquals(USER, pref("username"));
        assertTrue(login.isFinishing());
        next(login, MainActivity.class);

        // Marking the guide as shown lets the splash screen skip it. After two seconds it opens
        // MainActivity directly, because the token saved above is still stored.
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "guide_showed", "guide_showed");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationFromLoginCreatesTheAccountAndOpensMain() {
        String mobile = "13900000099";
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile_login, mobile);
        // The mobile typed on the login screen is expected to be carried into the registration
        // form.
        tap(login, R.id.tv_create_acount);
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals(mobile, ((EditText) register.findViewById(R.id.et_mobile_rg)).getText().toString());

        tap(register, R.id.tv_service_deal_rg);
        UserAgreementActivity agreement = next(register, UserAgreementActivity.class);
        assertEquals("https://oa.example/public/m/protocol.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView_user)).getLastLoadedUrl());

        tap(register, R.id.tv_get_code_rg);
        TextView getCode = register.findViewById(R.id.tv_get_code_rg);
        // One second after a code is requested, the button is disabled and counts down, showing a
        // 5 and one digit then S, for example 59S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("5\\dS"));
        // The code the server last sent by SMS to this mobile is what a user would type.
        String code = server.lastSmsCode(mobile);
        assertNotNull(code);

        type(register, R.id.et_code_rg, code);
        type(register, R.id.et_pwd_rg, "new123");
        tap(register, R.id.btn_login_rg);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().checkPassword(mobile, "new123"));
        assertEquals(mobile, server.state().user(server.state().userIdOfToken(pref("token"))).mobile);
        assertEquals(mobile, pref("username"));
        assertTrue(register.isFinishing());
        // Both the registration and login screens finish, leaving MainActivity as the only screen
        // opened.
        assertTrue(login.isFinishing());
        next(register, MainActivity.class);
    }

    @Test
    public void passwordResetFromLoginMakesTheNewPasswordTheOneThatWorks() {
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile_login, USER);
        tap(login, R.id.tv_forget_pwd);
        ResetPwdActivity reset = next(login, ResetPwdActivity.class);

        // Requesting a code disables its button, as on the registration screen.
        tap(reset, R.id.tv_get_code_reset);
        assertFalse(reset.findViewById(R.id.tv_get_code_reset).isEnabled());
        type(reset, R.id.et_code_reset, server.lastSmsCode(USER));
        type(reset, R.id.et_pwd_reset, "xyz789");
        tap(reset, R.id.btn_sure_reset);
        // The reset screen finishes, and the login screen underneath is used again, so the old
        // password is refused and only the new one logs in.
        assertTrue(reset.isFinishing());

        login(login, USER, "abc123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login(login, USER, "xyz789");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        next(login, MainActivity.class);
    }

    @Test
    public void aRefusedTokenClearsItAndOpensLoginOnce() {
        // A token the server refuses; the requests MainActivity makes on start come back refused.
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "token", "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("", pref("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second read returning null shows that LoginActivity was started only once, even if
        // more than one request was refused.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您的身份信息已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushIdFallsBackWhenNoRegistrationIdComes() {
        // Right after start no push registration id has arrived, so login stores and sends the
        // fallback 000000.
        login(openLogin(), USER, "abc123");
        assertEquals("000000", pref("registrationId"));
        assertEquals("000000", server.state().userByMobile(USER).pushId);

        // Once the push service has registered by itself (posted at the process's start), its id is what goes out.
        login(openLogin(), USER, "abc123");
        // The id is read from the push library itself, so the assertion follows whatever id it
        // registered.
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(id.isEmpty());
        assertEquals(id, server.state().userByMobile(USER).pushId);
    }
}
