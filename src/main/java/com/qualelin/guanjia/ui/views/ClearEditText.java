package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.util.DisplayUtil;

/**
 * A custom EditText that clears the text in it whenever the user clicks the
 * clear icon
 *
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Clearing is active only while this is true; turning it off also hides the icon.
     */
    public boolean clearEnabled;
    public boolean showClear;
    public Context context;
    public Bitmap clearIcon;
    public int clearIconRes;
    public int clearIconSize;
    /**
     * Left edge of the clear touch area, recomputed on each draw while the icon is shown; touches
     * to its right clear the text.
     */
    public float clearIconX;
    public OnTextChangedListener textChangedListener;


    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化内部属性
     */
    public final void init(Context ctx) {
        context = ctx;
        setShowClear(false);
        // Enabling does not show the icon; it appears only after the text watcher or a focus gain
        // finds non-blank text.
        setClearEnable(true);
        // Width in dp of the right-hand box the icon is centred in and that receives clear taps.
        clearIconSize = 44;
        clearIconRes = R.mipmap.ic_clear;
        clearIcon = BitmapFactory.decodeResource(getResources(), clearIconRes);

        // Add the onTextChanged listener in order to add and delete the delete
        // button at the right side of the text box
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs after setText("") from a clear tap, so the icon hides itself once the
                // text is gone.
                updateClearVisibility(ClearEditText.this);

                if (null != textChangedListener) {
                    // Notified after the icon visibility has been updated, once per text change.
                    textChangedListener.onTextChanged();
                }
            }
        });

        // Add the onFocusChangeListener to the EditText in order to update the
        // visibility of the delete button when the focus changes
        setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus re-derives visibility from the text; losing focus always hides the
                // icon, even with text present.
                if (hasFocus) {
                    updateClearVisibility(ClearEditText.this);
                } else {
                    applyShowClear(ClearEditText.this, false);
                }
            }
        });

    }

    /**
     * Loads the clear icon again when a detached view is attached once more.
     **/
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clearIcon == null) {
            clearIcon = BitmapFactory.decodeResource(getResources(), clearIconRes);
        }
    }

    /**
     * Recycles the clear icon when the view is detached from its window.
     **/
    public void onDetachedFromWindow() {
        // The field is nulled after recycling so a second detach does not recycle it again, and
        // onAttachedToWindow loads it anew.
        if (clearIcon != null && !clearIcon.isRecycled()) {
            clearIcon.recycle();
            clearIcon = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draw the icon to erase the contents of the EditText if requested.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showClear) {

            try {
                clearIconX = getWidth() - DisplayUtil.dip2px(context, clearIconSize);

                // Centres the icon in the right-hand box. For a 400 px wide view, an 88 px box and
                // a 40 px icon: 400 - 44 - 20 = 336.
                float dstX = getWidth() - DisplayUtil.dip2px(context, clearIconSize) / 2 - clearIcon.getWidth() / 2;
                float dstY = getHeight() / 2 - clearIcon.getHeight() / 2;

                canvas.drawBitmap(clearIcon, dstX, dstY, new Paint());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Clears the text when the area of the clear icon on the right side is
     * touched while the icon is shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();

        // Returning true consumes the tap, so the base EditText does not also handle it.
        if (isClearShown()) {
            if (x > clearIconX) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Checks whether the delete button is currently being displayed.
     *
     * @return TRUE if the button is visible and FALSE otherwise.
     */
    public boolean isClearShown() {
        // A disabled feature overrides any stored showClear value.
        if (!clearEnabled) {
            return false;
        }
        return showClear;
    }

    /**
     * Enable or disable the feature of showing the delete button.
     *
     * @param enable TRUE to enable the button and FALSE otherwise.
     */
    public void setClearEnable(boolean enable) {
        this.clearEnabled = enable;
        // Disabling hides at once; re-enabling waits for the next text or focus change.
        if (!enable) {
            this.showClear = false;
            invalidate();
        }
    }

    /**
     * Checks whether the delete button should be displayed.
     *
     * @param edittext The EditText where the button should be applied.
     */
    public static void updateClearVisibility(ClearEditText edittext) {
        // Trimmed, so text made only of whitespace counts as empty and hides the icon.
        String s = edittext.getText().toString().trim();
        if ("".equals(s) || s.length() <= 0) {
            applyShowClear(edittext, false);

        } else {
            applyShowClear(edittext, true);

        }
    }

    /**
     * Show or hide the delete button.
     *
     * @param edittext  The EditText where the button should be applied.
     * @param showClear TRUE to display the button and FALSE otherwise.
     */
    public static void applyShowClear(ClearEditText edittext, boolean showClear) {
        edittext.setShowClear(showClear);
    }

    /**
     * Shows or hide the delete button accordingly.
     *
     * @param showClear TRUE displays the button and FALSE hides it.
     */
    private void setShowClear(boolean showClear) {
        // Requests are ignored while clearing is disabled.
        if (this.clearEnabled) {
            this.showClear = showClear;
            this.invalidate();
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * Called with no arguments after every text change.
     */
    public interface OnTextChangedListener {
        void onTextChanged();
    }
}
