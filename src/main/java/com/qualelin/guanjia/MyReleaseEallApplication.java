/*
 * Subclass of App that adds nothing; onCreate only calls the parent.
 */
package com.qualelin.guanjia;

public class MyReleaseEallApplication extends App {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
