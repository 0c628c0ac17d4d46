package com.shehuan.nicedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for NiceDialog (com.shehuan.nicedialog), which no registry serves: a DialogFragment
 * whose content is the layout {@link #intLayoutId()}, filled by {@link #convertView}, and whose
 * window takes the margin, height, dim, gravity and outside-cancel set on it.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    private int margin;
    private int height;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, unlike NiceDialog, which applies its own
        // NiceDialog style here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("nice_margin");
            height = savedInstanceState.getInt("nice_height");
            dimAmount = savedInstanceState.getFloat("nice_dim");
            gravity = savedInstanceState.getInt("nice_gravity");
            outCancel = savedInstanceState.getBoolean("nice_out_cancel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        float density = getResources().getDisplayMetrics().density;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        // The width always comes from the margin, unlike NiceDialog, whose setWidth can give a
        // fixed width in dp.
        lp.width = getResources().getDisplayMetrics().widthPixels - 2 * Math.round(margin * density);
        lp.height = height > 0 ? Math.round(height * density) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("nice_margin", margin);
        outState.putInt("nice_height", height);
        outState.putFloat("nice_dim", dimAmount);
        outState.putInt("nice_gravity", gravity);
        outState.putBoolean("nice_out_cancel", outCancel);
    }

    /** Space in dp left free on each side; the dialog is the screen width less twice this. */
    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /** Height in dp; 0 wraps the content. */
    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether a touch outside or the back key closes the dialog. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, getClass().getName());
        return this;
    }
}
