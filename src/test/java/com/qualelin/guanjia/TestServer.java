/*
 * Test helpers around one in-process StubServer that every test class in the JVM shares. start()
 * launches the server once and copies everything printed to System.out into a buffer. It also
 * points RequestParamKeeper.HOST at the server's baseUrl. smsCode() scans that buffer for printed
 * codes, login() uses the app's blocking login call, and waitFor() drives the main looper until a
 * condition holds. The server and the buffer are static, and the buffer is never cleared, so it
 * only grows.
 */
package com.qualelin.guanjia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.server.StubServer;
import com.qualelin.guanjia.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server started once in-process, the app pointed at it, and the SMS it prints read
 * back. Call start() from @BeforeClass, so that the app is created with the server's HOST.
 */
public final class TestServer {
    /**
     * Null until the first start(), then reused by every later call in this JVM.
     */
    private static StubServer server;
    /**
     * Holds all output since the first start(). smsCode therefore searches every message printed
     * so far, not only this test's.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private TestServer() {
    }

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            // The real console is kept so output still appears there as well as in the buffer.
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    // Single bytes go through the array write, so both write paths copy into the
                    // buffer.
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    console.write(b, off, len);
                    // Locks on out, the same lock smsCode takes, so a copy is never taken in the
                    // middle of a chunk.
                    synchronized (out) {
                        out.write(b, off, len);
                    }
                }
            }, true));
            // Port 0 is passed, so the address is read back from baseUrl() below and not assumed.
            server = StubServer.start(0);
        }
        // HOST is set on every call, not only the first. A test that points HOST elsewhere can
        // call start() again to get the server back.
        RequestParamKeeper.HOST = server.baseUrl();
        return server;
    }

    /** The last code the server's SMS sent to this phone. */
    public static String smsCode(String phone) {
        String text;
        synchronized (out) {
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        // All matches are walked and the last one is kept, so the newest code wins. For example,
        // "SMS to X: 1111" followed by "SMS to X: 2222" returns 2222. If nothing was printed for
        // the phone, the result is null.
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Logs in through the app's own login call and keeps the state as the login screen does. */
    public static void login(String phone, String password) {
        // The password is hashed with StringUtil.md5 before sending, and toBlocking().first()
        // waits on this thread for the single answer.
        LoginResponse response = ApiRequest.login(phone, StringUtil.md5(password))
                .toBlocking().first().body();
        // Saves the answer through the same repository call the app makes, so later requests carry
        // the new token.
        new AppRepository().saveNativeUserInfo(response, phone, password);
    }

    /** Idles the main looper until the condition holds (answers arrive from the io thread). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 10 seconds from now.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs the tasks posted to the main thread, which is where answers from background
                // threads are delivered.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The condition is checked before the deadline, so a condition that becomes true
                // exactly at the deadline still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                // The short sleep gives background threads time to post their answers before the
                // next idle.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
