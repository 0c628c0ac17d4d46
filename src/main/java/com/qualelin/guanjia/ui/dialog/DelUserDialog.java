/*
 * Account-deletion confirmation built on the shared base layout, keeping that layout's message
 * text. Confirm dismisses the dialog and then asks the DelUserSecondActivity host to run
 * requestLogout; cancel only dismisses.
 */
package com.qualelin.guanjia.ui.dialog;

import android.view.View;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.activity.DelUserSecondActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

/******************************
 *
 *
 * @Note 注销账号弹窗
 *
 ******************************/
public class DelUserDialog extends BaseNiceDialog {

    @Override
    public int intLayoutId() {
        return R.layout.dialog_base_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

        holder.setOnClickListener(R.id.tv_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; the host must be a DelUserSecondActivity, or the cast below
                // fails.
                dialog.dismiss();
                ((DelUserSecondActivity) getActivity()).requestLogout();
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
