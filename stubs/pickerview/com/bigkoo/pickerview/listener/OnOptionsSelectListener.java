package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the three indices chosen on submit. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
