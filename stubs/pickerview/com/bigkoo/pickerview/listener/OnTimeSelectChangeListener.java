package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the time after each wheel change. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
