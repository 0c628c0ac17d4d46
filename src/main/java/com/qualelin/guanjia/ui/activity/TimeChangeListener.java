/*
 * Receives each change the user scrolls to in the time picker and only writes a log line. The
 * activity passed in is not stored.
 */
package com.qualelin.guanjia.ui.activity;

import android.util.Log;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Date;

public class TimeChangeListener implements OnTimeSelectChangeListener {

    public TimeChangeListener(ShareListActivity activity){
    }
    @Override
    public void onTimeSelectChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }
}
