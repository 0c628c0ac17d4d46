/*
 * Keeps the running Application and its application context in static fields, set in onCreate
 * before ApiRequest.init runs, so code without a context can reach them.
 */
package com.qualelin.guanjia;

import android.app.Application;
import android.content.Context;

import com.qualelin.guanjia.model.http.ApiRequest;

/**
 * Process-wide context for the helpers that take none, and the HTTP layer's start.
 */
public class App extends Application {
    public static App instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ApiRequest.init();
    }
}
