/*
 * Drives the app's ApiRequest against the StubServer that TestServer starts. The test requests a
 * captcha and reads the printed code, checks a wrong code and the right one, logs in by code, then
 * calls a token-protected endpoint with and without the token. Each answer is appended to answers
 * in call order, and the assertions read it right after each subscribe without waiting. Each
 * callback must therefore have run before subscribe returns.
 */
package com.qualelin.guanjia.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own ApiRequest against the running stand-in server: the SMS code, the login it gives,
 * the token later calls carry, and the 401 without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {
    /**
     * Holds success values and error desc strings, in the order the callbacks ran.
     */
    private final List<Object> answers = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Adapts any call to answers. The result type is given at each call site because record() has
     * no argument to infer it from.
     */
    private <T> ApiCallBack<T> record() {
        return new ApiCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                answers.add(t);
            }

            @Override
            public void onError(BaseResponse response) {
                answers.add(response.getDesc());
            }
        };
    }

    @Test
    public void codeLoginTokenAndUnauthorizedCall() {
        String phone = "13800000001";
        ApiRequest.getCaptcha(phone, "2").subscribe(this.<CaptchaEntity>record());
        String code = TestServer.smsCode(phone);
        assertNotNull(code);
        // Chooses a code certain to differ from the real one: 111111 if the real code happens to
        // be 000000, otherwise 000000.
        ApiRequest.checkCaptcha(phone, "000000".equals(code) ? "111111" : "000000")
                .subscribe(this.<ConfirmInfoResponse>record());
        // Index 1, because index 0 holds the captcha answer. A wrong code must come back as an
        // error with a non-empty desc.
        assertFalse(((String) answers.get(1)).isEmpty());
        ApiRequest.checkCaptcha(phone, code).subscribe(this.<ConfirmInfoResponse>record());
        assertNotNull(((ConfirmInfoResponse) answers.get(2)).getNickname());

        // Cleared so the indices restart at 0 for the login half.
        answers.clear();
        ApiRequest.getCaptcha(phone, "3").subscribe(this.<CaptchaEntity>record());
        assertEquals("1", ((CaptchaEntity) answers.get(0)).getEnableStatus());
        // smsCode returns the newest match, so this is the second code, not the first.
        code = TestServer.smsCode(phone);
        ApiRequest.captchaLogin(phone, code).subscribe(new LoginCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                answers.add(response);
            }

            @Override
            public void onError(String message) {
                answers.add(message);
            }
        });
        // Index 1, after the captcha answer at index 0.
        String token = ((LoginResponse) answers.get(1)).getAccess_token();
        RequestParamKeeper.initToken(token);
        ApiRequest.getHomePageUserInfo().subscribe(this.<UserInfoEntity>record());
        assertEquals("13800000001", ((UserInfoEntity) answers.get(2)).getMobilePhone());

        final List<Object> events = new ArrayList<>();
        // Subscribes before the token is cleared, so the logout event from the next call is
        // caught.
        RxBus.RxBusHolder.INSTANCE.bus.ofType(LogoutEvent.class).subscribe(events::add);
        RequestParamKeeper.clearToken();
        ApiRequest.getHomePageUserInfo().subscribe(this.<UserInfoEntity>record());
        // Without the token the call posts exactly one LogoutEvent and reaches no callback, so
        // answers stays at 3.
        assertEquals(1, events.size());
        assertEquals(3, answers.size());
    }
}
