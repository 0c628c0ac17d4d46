/*
 * Confirmation dialog warning that switching the feature off disables sharing. Confirm dismisses
 * the dialog and calls resetWxSdkState on the PersonInfoActivity host; cancel only dismisses it.
 */
package com.qualelin.guanjia.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.activity.PersonInfoActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class ClosePayTipDialog extends BaseNiceDialog {
    /**
     * Only delegates to super.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_base_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView tvTips = holder.getView(R.id.tv_msg);
        // Replaces the text of the shared base layout, which other dialogs reuse, with this
        // warning.
        tvTips.setText("如果关闭该功能，分享功能无法使用，请谨慎操作！");

        holder.setOnClickListener(R.id.tv_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((PersonInfoActivity) getActivity()).resetWxSdkState();
            }
        });
        holder.setOnClickListener(R.id.tv_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
