/*
 * Writes the confirmed picker time into the activity's start or end field, choosing by the
 * activity's isStartTime flag. The time is formatted as "yyyy-MM-dd HH:mm" in the default locale.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSelectListener implements OnTimeSelectListener {

    private final ShareListActivity activity;
    public TimeSelectListener(ShareListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {//选中事件回调
        // A new formatter is made on each call, so the default locale is read at the moment of
        // selection.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        if (activity.isStartTime){
            activity.tvStartTime.setText(time);
        }else {
            activity.tvEndTime.setText(time);
        }
    }
}
