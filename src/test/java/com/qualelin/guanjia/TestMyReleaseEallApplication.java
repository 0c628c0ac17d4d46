package com.qualelin.guanjia;

import com.qualelin.guanjia.component.SPManager;
import com.qualelin.guanjia.model.http.RequestParamKeeper;

/**
 * Robolectric starts this in place of the manifest's application for every test. One process
 * holds one App, but a test JVM holds many in turn: the statics that a process would start
 * without are cleared, so that no test sees an earlier test's storage or token.
 */
public class TestMyReleaseEallApplication extends MyReleaseEallApplication {
    @Override
    public void onCreate() {
        SPManager.instance = null;
        RequestParamKeeper.clearToken();
        super.onCreate();
    }
}
