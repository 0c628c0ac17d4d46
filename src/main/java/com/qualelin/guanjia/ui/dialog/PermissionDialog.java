/*
 * Permission-explanation dialog shown by LoginActivity. Both buttons dismiss it and call
 * recordPermissionStatus, so the host gets the same call whichever button is tapped.
 */
package com.qualelin.guanjia.ui.dialog;

import android.view.View;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class PermissionDialog extends BaseNiceDialog {


    @Override
    public int intLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

        // 是否记录用户点击权限请求结果

        holder.setOnClickListener(R.id.tv_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((LoginActivity) getActivity()).recordPermissionStatus();
            }
        });
        // Same call as the confirm button, so recordPermissionStatus cannot tell which choice was
        // made.
        holder.setOnClickListener(R.id.tv_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((LoginActivity) getActivity()).recordPermissionStatus();
            }
        });

    }
}
