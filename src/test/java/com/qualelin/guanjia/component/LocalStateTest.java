/*
 * Robolectric tests of two local-state classes running on the test application. SPManager must
 * read back each value type by key, and RequestParamKeeper must build the common query string in a
 * fixed order and hold the token.
 */
package com.qualelin.guanjia.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualelin.guanjia.App;
import com.qualelin.guanjia.model.http.RequestParamKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SPManager's typed storage and RequestParamKeeper's common parameters and token.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStateTest {

    @Test
    public void spManagerRoundTripsByType() {
        // A fresh SPManager over App.context, so nothing depends on the shared instance.
        SPManager sp = new SPManager(App.context);
        sp.putValue("s", "text");
        sp.putValue("i", 7);
        sp.putValue("b", true);
        sp.putValue("f", 1.5f);
        sp.putValue("l", 9L);
        // Each read passes a default of the same type as the stored value: 0 for the int, 0L for
        // the long and 0f for the float.
        assertEquals("text", sp.getValue("s", ""));
        assertEquals(7, sp.getValue("i", 0));
        assertEquals(true, sp.getValue("b", false));
        assertEquals(1.5f, sp.getValue("f", 0f));
        assertEquals(9L, sp.getValue("l", 0L));
        // A key that was never written returns the given default.
        assertEquals("none", sp.getValue("missing", "none"));
        // A null default yields null even for the stored key "s".
        assertNull(sp.getValue("s", null));
    }

    @Test
    public void commonParamsAndToken() {
        RequestParamKeeper keeper = new RequestParamKeeper(App.context);
        String common = keeper.getCommonParams();
        // The order is fixed: c_v, c_p, c_u (the udid), then c_s. The c_s and c_d values change,
        // so only their keys are checked, and app=guanjia must come last.
        assertTrue(common, common.startsWith("c_v=1.0.0&c_p=android&c_u=" + RequestParamKeeper.mUdid + "&c_s="));
        assertTrue(common, common.contains("&c_c=official&c_d="));
        assertTrue(common, common.endsWith("&app=guanjia"));

        RequestParamKeeper.initToken("abc");
        assertTrue(RequestParamKeeper.checkToken());
        assertEquals("abc", keeper.getToken());
        RequestParamKeeper.clearToken();
        assertFalse(RequestParamKeeper.checkToken());
        // An empty token counts as no token.
        RequestParamKeeper.initToken("");
        assertFalse(RequestParamKeeper.checkToken());
    }
}
