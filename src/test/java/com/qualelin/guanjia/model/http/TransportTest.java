/*
 * Tests how ApiRequest and ApiRequestHelper handle responses, against an okhttp MockWebServer.
 * setUp starts a new server for each test, points RequestParamKeeper.HOST at it, clears the token
 * and calls ApiRequest.init(). Each test queues canned responses with answer(), which the server
 * returns in order. It subscribes Recorder callbacks and compares the strings they append to
 * calls. The assertions run right after subscribe, so delivery must finish before subscribe
 * returns.
 */
package com.qualelin.guanjia.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualelin.guanjia.App;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.util.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

/**
 * The transport rules of model/http/callback, through ApiRequest and ApiRequestHelper against a
 * real HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private MockWebServer server;
    /**
     * Each entry is "success:" plus the value or "error:" plus the desc, in delivery order.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records what the callback receives. */
    private class Recorder extends ApiCallBack<String> {
        @Override
        public void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        public void onError(BaseResponse response) {
            calls.add("error:" + response.getDesc());
        }
    }

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start();
        // url("/") gives the base address with its trailing slash.
        RequestParamKeeper.HOST = server.url("/").toString();
        RequestParamKeeper.clearToken();
        // init() follows the HOST change, so the client is rebuilt on this test's server.
        ApiRequest.init();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * MockWebServer answers queued responses first-in, first-out, one per request.
     */
    private void answer(int httpCode, String body) {
        server.enqueue(new MockResponse().setResponseCode(httpCode).setBody(body));
    }

    @Test
    public void appStartLeavesContextAndServiceSet() {
        assertNotNull(App.instance);
        assertNotNull(App.context);
        assertNotNull(ApiRequest.appService);
    }

    @Test
    public void bodyCodeDecidesSuccessOrError() {
        // Both answers are HTTP 200, and the body's code decides. 200 goes to onSuccess with data,
        // while 500 goes to onError with desc.
        answer(200, "{\"code\":200,\"desc\":\"ok\",\"data\":\"v3\"}");
        answer(200, "{\"code\":500,\"desc\":\"版本不存在\"}");
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        assertEquals("success:v3", calls.get(0));
        assertEquals("error:版本不存在", calls.get(1));
    }

    @Test
    public void httpErrorsGetTheirTexts() {
        // The bodies are empty, so each error text is chosen from the HTTP status alone.
        answer(404, "");
        answer(503, "");
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        assertEquals("error:未找到资源", calls.get(0));
        assertEquals("error:服务器错误", calls.get(1));
    }

    @Test
    public void unauthorizedOrExpiredTokenPostsLogout() {
        final List<Object> events = new ArrayList<>();
        RxBus.RxBusHolder.INSTANCE.bus.ofType(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent e) {
                events.add(e);
            }
        });
        // An HTTP 401 and a body code of -405 each post one LogoutEvent. Neither reaches the
        // callback, which is why calls stays empty.
        answer(401, "");
        answer(200, "{\"code\":-405,\"desc\":\"token失效\"}");
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        assertEquals(2, events.size());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void transportFailuresGetTheirTexts() throws IOException {
        // With the server shut down the request fails to connect, and that gives the first text.
        server.shutdown();
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        // These call ApiCallBack's exception handler directly. The text is chosen by exception
        // type, and IllegalStateException falls through to the general failure text.
        new Recorder().onError(new SocketTimeoutException());
        new Recorder().onError(new UnknownHostException());
        new Recorder().onError(new IllegalStateException());
        assertEquals("error:连接异常", calls.get(0));
        assertEquals("error:请求超时", calls.get(1));
        assertEquals("error:无网络连接", calls.get(2));
        assertEquals("error:请求失败", calls.get(3));
    }

    @Test
    public void loginErrorShowsTheBodyMessage() {
        // For a login, an HTTP 400 passes the body's message field to LoginCallBack.onError as a
        // plain String.
        answer(400, "{\"message\":\"密码错误\"}");
        ApiRequest.login("13800000001", StringUtil.md5("bad")).subscribe(new LoginCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                calls.add("success");
            }

            @Override
            public void onError(String message) {
                calls.add("error:" + message);
            }
        });
        assertEquals("error:密码错误", calls.get(0));
    }

    @Test
    public void requestsCarryTokenAndCommonParams() throws InterruptedException {
        // Two identical answers: the first request goes out before the token is set, the second
        // after.
        answer(200, "{\"code\":200,\"data\":\"v1\"}");
        answer(200, "{\"code\":200,\"data\":\"v1\"}");
        ApiRequest.getAreaVersion().subscribe(new Recorder());
        RequestParamKeeper.initToken("tok123");
        ApiRequest.getAreaVersion().subscribe(new Recorder());

        // takeRequest returns requests in the order they arrived.
        RecordedRequest anonymous = server.takeRequest();
        RecordedRequest signedIn = server.takeRequest();
        assertNull(anonymous.getHeader("Authorization"));
        assertEquals("Bearer tok123", signedIn.getHeader("Authorization"));
        HttpUrl url = signedIn.getRequestUrl();
        assertEquals("android", url.queryParameter("c_p"));
        assertEquals("guanjia", url.queryParameter("app"));
        assertEquals("official", url.queryParameter("c_c"));
        // c_s is the md5 of c_v, c_u and "android" joined with no separator. For example, c_v
        // "1.0.0" with c_u "U" gives md5("1.0.0Uandroid").
        assertEquals(StringUtil.md5(url.queryParameter("c_v") + url.queryParameter("c_u") + "android"),
                url.queryParameter("c_s"));
        assertFalse(url.queryParameter("c_u").isEmpty());
    }
}
