/*
 * Privacy-consent dialog. It takes the text already in tv_msg and turns two fixed character ranges
 * into red, non-underlined links, each opening WebViewActivity with a URL from AppConstant. Both
 * buttons dismiss the dialog and pass true or false to the hosting activity through reportResult.
 */
package com.qualelin.guanjia.ui.dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.LoginWelcomeActivity;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

/******************************
 *
 *
 * @Note 隐私政策弹窗
 *
 ******************************/
public class AgreementDialog extends BaseNiceDialog {

    @Override
    public int intLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {

        // 隐私政策协议高亮
        TextView tv = holder.getView(R.id.tv_msg);
        String msg = tv.getText().toString();
        SpannableString ss = new SpannableString(msg);
        ClickableSpan clickableSpanButler = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(getContext(), AppConstant.butlerServiceUrl, "");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Called after super, so this color replaces the default link color and the
                // underline is removed.
                ds.setColor(getContext().getResources().getColor(R.color.color_ff2730));
                ds.setUnderlineText(false);
            }
        };
        // The offsets are fixed character indices into the layout's text; the end index is
        // exclusive, so this span covers 13 characters. The text must be at least 61 characters
        // long, or setSpan throws.
        ss.setSpan(clickableSpanButler, 41, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(getContext(), AppConstant.privacyUrl, "");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_ff2730));
                ds.setUnderlineText(false);
            }
        };
        // Covers 6 characters. The character at index 54, between the two spans, stays plain.
        ss.setSpan(clickableSpanPrivacy, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        // Without a LinkMovementMethod, taps never reach the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so a tapped link shows no background.
        tv.setHighlightColor(0);


        holder.setOnClickListener(R.id.tv_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the result is reported to its host.
                dialog.dismiss();
                reportResult(true);
            }
        });
        holder.setOnClickListener(R.id.tv_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reportResult(false);
            }
        });

    }

    /**
     * The dialog is shown by LoginActivity and by LoginWelcomeActivity.
     */
    private void reportResult(boolean isAgree) {
        // Any host that is not a LoginWelcomeActivity is cast to LoginActivity.
        if (getActivity() instanceof LoginWelcomeActivity) {
            ((LoginWelcomeActivity) getActivity()).onAgreementResult(isAgree);
        } else {
            ((LoginActivity) getActivity()).onAgreementResult(isAgree);
        }
    }
}
