/*
 * Tip dialog about folded products. Confirm dismisses it and asks the PosterListActivity that
 * shows it to display the folded products; cancel only dismisses.
 */
package com.qualelin.guanjia.ui.dialog;

import android.view.View;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.activity.PosterListActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class GroupFoldTipDialog extends BaseNiceDialog {


    @Override
    public int intLayoutId() {
        return R.layout.dialog_ad_group_fold_tip;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        holder.setOnClickListener(R.id.tv_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is taken from getContext rather than getActivity, so the dialog's
                // context must itself be a PosterListActivity.
                dialog.dismiss();
                ((PosterListActivity)getContext()).showFoldedProducts();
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
