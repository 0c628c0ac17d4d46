/*
 * Connects a PosterGroupListActivity to its layout. The constructor assigns fourteen view fields
 * from required ids and attaches click listeners that call toGetShareUrl and toSharePoster. The
 * two share icons are both fields and click targets, so each is found once with findRequiredView,
 * cast to ImageView for its field, and given a listener on that same view. The remaining views are
 * plain fields found with findRequiredViewAsType, which throws if an id is missing or a view has
 * another class.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.MyListView;

public class PosterGroupListActivity_ViewBinding implements Unbinder {
  public PosterGroupListActivity_ViewBinding(final PosterGroupListActivity target, View source) {

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_url, "field 'ivShareUrl' and method 'toGetShareUrl'");
    // castView reuses the view already found and only checks its class, so the field and the
    // listener refer to the same ImageView.
    target.ivShareUrl = Utils.castView(view, R.id.iv_share_url, "field 'ivShareUrl'", ImageView.class);
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls toGetShareUrl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetShareUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_Poster, "field 'ivSharePoster' and method 'toSharePoster'");
    target.ivSharePoster = Utils.castView(view, R.id.iv_share_Poster, "field 'ivSharePoster'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSharePoster();
      }
    });
    // From here on each view is only a field and gets no listener.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvGroupCode = Utils.findRequiredViewAsType(source, R.id.tv_group_code, "field 'tvGroupCode'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", CustomRoundAngleImageView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", MyListView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivWxLogo = Utils.findRequiredViewAsType(source, R.id.iv_wx_logo, "field 'ivWxLogo'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
