package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a title bar
 * (cancel / title / submit) over a row of NumberPicker wheels, shown in a Dialog of its own or
 * laid over the activity's content.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final LinearLayout wheelRow;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(options.textContentCancel, options.textSizeSubmitCancel, options.textColorCancel);
        TextView title = text(options.textContentTitle, options.textSizeTitle, options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textSizeSubmitCancel, options.textColorConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });

        wheelRow = new LinearLayout(context);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        contentContainer.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.gravity));

        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCancelable(options.cancelable);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(options.gravity);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BasePickerView.this.options.cancelable) dismiss();
                }
            });
        }
    }

    /** Called with the submit view before the picker closes. */
    protected abstract void onSubmit(View submit);

    /** A new wheel at the end of the row. */
    protected NumberPicker addWheel() {
        // The wheels are platform NumberPickers, unlike Android-PickerView, which draws its own
        // WheelView, so its wheel styling has no counterpart here.
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics());
        // Below Android 10 the content text size is dropped, because NumberPicker gained
        // setTextSize only in that version; Android-PickerView applies the size on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(textPx);
        }
        // Three rows show; each row is the text plus the spacing the multiplier asks for.
        int height = Math.round(3 * textPx * (1 + options.lineSpacingMultiplier));
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, height, 1));
        return wheel;
    }

    /** Shows {@code values} on the wheel (one blank row when there are none) and selects {@code index}. */
    protected static void setValues(NumberPicker wheel, String[] values, int index, boolean wrap) {
        if (values.length == 0) values = new String[]{""};
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
        wheel.setWrapSelectorWheel(wrap);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (!showing) {
            // The panel appears at once, and dismiss also removes it at once, unlike
            // Android-PickerView, which animates the panel in and out when it is laid over the
            // content.
            ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    /** The picker's own Dialog; null unless built with isDialog(true). */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel (title bar and wheels); its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private int dp(int dp) {
        return Math.round(dp * options.context.getResources().getDisplayMetrics().density);
    }
}
