/*
 * Wires a PosterActivity to its inflated layout. The constructor looks up nine required views by
 * id, casts each to its declared type and assigns it to the matching field on the target. It then
 * attaches click listeners to three further views, which call closePicture, savePicture and
 * shareWxCircle. Every lookup happens once, at construction, so the source layout must already
 * contain every id.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;

public class PosterActivity_ViewBinding implements Unbinder {
  public PosterActivity_ViewBinding(final PosterActivity target, View source) {

    // The description strings appear only in the exception Butter Knife throws when an id is
    // missing or the view is not of the requested class.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", CustomRoundAngleImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_desc, "field 'tvProductDesc'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.ivWxLogo = Utils.findRequiredViewAsType(source, R.id.iv_wx_logo, "field 'ivWxLogo'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    View view;
    // The close, save and share views get no field; they are found only to hang listeners on, and
    // the same local is reused for each one.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'closePicture'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls closePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'savePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareWxCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWxCircle();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
