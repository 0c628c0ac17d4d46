/*
 * Starts MainActivity under Robolectric and moves the main looper's clock by hand to check when
 * and where the splash goes. It goes to login when the store holds no token, and home when it
 * does.
 */
package com.qualelin.guanjia.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 1: the launcher's 2-second splash, then login without a stored token or home with one.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void withoutTokenTheSplashEndsOnLogin() {
        // Cleared store and token, as on a first start.
        StartScreens.freshStore();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After 1.5 seconds nothing has started and the splash is still open. After 0.6 more, 2.1
        // in all, login has started, which brackets the 2-second delay.
        StartScreens.wait(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        StartScreens.wait(Duration.ofMillis(600));
        assertEquals(LoginActivity.class.getName(), StartScreens.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredTokenTheSplashHandsItOverAndOpensHome() {
        StartScreens.freshStore();
        // Logs in against the server, keeps the token, then drops it from memory, so the equality
        // after the splash shows the splash handed it back.
        TestServer.login("13800000001", "123456");
        String token = RequestParamKeeper.mToken;
        RequestParamKeeper.clearToken();

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreens.wait(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(splash).getComponent().getClassName());
        assertEquals(token, RequestParamKeeper.mToken);
        assertTrue(splash.isFinishing());
    }
}
