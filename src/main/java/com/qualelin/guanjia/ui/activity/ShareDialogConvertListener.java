package com.qualelin.guanjia.ui.activity;

import android.view.View;

import com.qualelin.guanjia.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

/**
 * Fills the share dialog: the WeChat option sends a mini-program card, the poster option makes the
 * product poster, cancel just closes the dialog.
 */
public class ShareDialogConvertListener extends ViewConvertListener {

    public final ProductDetailActivity activity;

    public ShareDialogConvertListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        holder.setOnClickListener(R.id.tv_share_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProductDetailActivity.getLoadingDialog(activity).show();
                // False before loadShareId so shareToWeChat sends a mini-program card, not a
                // poster.
                activity.sharePosterMode = false;
                // Uses the spec chosen in the activity; a product without specs has no spec id.
                activity.presenter.loadShareId(activity.product.getProductId(),
                        activity.product.getShareCode(),
                        activity.product.getProductSpecInfoList().isEmpty()
                                ? null : activity.product.getProductSpecInfoList().get(activity.specIndex).getId());
            }
        });
        holder.setOnClickListener(R.id.tv_share_poster, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.sharePoster();
            }
        });
        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
