/*
 * Tests how AesCallBack handles answers that are not a plain success. failedLogin posts a login
 * with a wrong password and waits with settle() for the answer; its anonymous callback calls
 * super.onError first, so the callback's own error wrapping and toast still happen, then keeps the
 * response in a one-element array that the anonymous class can write to. The second test points
 * zdoa.server at a port with nothing listening, so no HTTP answer arrives.
 */
package com.lansabex.zdoaandroid.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.ui.loginrelated.UserAgreementActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.model.LoginResponse;

/** How AesCallBack turns the answers other than a plain success into errors and toasts. */
public class AesCallBackTest extends BackendTest {

    /** Logs in with a wrong password through a callback built by the given constructor; returns what onError got. */
    private static Response<?> failedLogin(Activity screen, boolean fourArgs) {
        final Response<?>[] error = new Response<?>[1];
        // The two-argument constructor toasts errors; the four-argument one with these flags does
        // not, as the first test checks.
        AesCallBack<LoginResponse> callback = fourArgs
                ? new AesCallBack<LoginResponse>(screen, false, false, true) {
                    @Override
                    public void onError(Response<LoginResponse> response) {
                        super.onError(response);
                        error[0] = response;
                    }
                }
                : new AesCallBack<LoginResponse>(screen, false) {
                    @Override
                    public void onError(Response<LoginResponse> response) {
                        super.onError(response);
                        error[0] = response;
                    }
                };
        OkGo.<LoginResponse>post("https://office.example/inter/api/user/login").params("username", "13800000001")
                .params("password", "wrong").params("platform", "1").params("pushId", "000000").execute(callback);
        settle();
        return error[0];
    }

    @Test
    public void aRefusalCarriesTheServersMessageAndToastsItUnlessErrorToastsAreOff() {
        Activity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        Response<?> refused = failedLogin(screen, false);
        // A refusal becomes an exception whose message is the server's code and message joined by
        // a colon, here 602, while the toast shows only the message part.
        assertEquals("602:密码错误", refused.getException().getMessage());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        refused = failedLogin(screen, true);
        assertEquals("602:密码错误", refused.getException().getMessage());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerIsCodeMinusOneWithTheNetworkToast() throws Exception {
        // Binding port 0 and closing the socket at once gives a port that is most likely free, so
        // the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("zdoa.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Activity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        Response<?> failed = failedLogin(screen, false);
        // With no HTTP answer at all, the response code is -1.
        assertEquals(-1, failed.code());
        assertEquals("网络开小差啦~", ShadowToast.getTextOfLatestToast());
    }
}
