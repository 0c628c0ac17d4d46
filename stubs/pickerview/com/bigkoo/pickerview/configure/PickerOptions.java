package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the settings
 * a builder collects and a picker view is built from.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    /** In a Dialog of its own rather than laid over the activity's content. */
    public boolean isDialog;
    public boolean cancelable = true;
    public int gravity = Gravity.BOTTOM;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    /** Sizes in sp. */
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
}
