/*
 * Connects a ProductDetailActivity to the views inside source. Each lookup finds a view by its id,
 * casts it and stores it in one of the activity's public fields. Clicks on seven views go to
 * activity methods such as toShareList, toBack and showCompanyDialog. All of this happens once, in
 * the constructor, so source must already hold every listed id when it runs. A missing id or a
 * view of the wrong class throws at once, and the quoted text names the field or method in that
 * error.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.ProductScrollview;
import com.youth.banner.Banner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    // findRequiredViewAsType does the lookup and the cast in one call, so this field and every
    // other field set this way is non-null once the constructor returns.
    target.banner = Utils.findRequiredViewAsType(source, 2131296328, "field 'banner'", Banner.class);
    target.tvIndicate = Utils.findRequiredViewAsType(source, 2131296785, "field 'tvIndicate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, 2131296819, "field 'tvPrice'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, 2131296836, "field 'tvSales'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131296858, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, 2131296771, "field 'tvDesc'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, 2131296900, "field 'wvContent'", WebView.class);
    // The same variable is reused for each view that both fills a field and gets a click listener,
    // so the listener is set on the very instance stored in the field.
    View view;
    view = Utils.findRequiredView(source, 2131296498, "field 'ivShareList' and method 'toShareList'");
    target.ivShareList = Utils.castView(view, 2131296498, "field 'ivShareList'", ImageView.class);
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, across all debounced views, so a quick double tap reaches toShareList only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShareList();
      }
    });
    view = Utils.findRequiredView(source, 2131296343, "field 'tvAddShare' and method 'showSpecDialog'");
    target.tvAddShare = Utils.castView(view, 2131296343, "field 'tvAddShare'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSpecDialog();
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, 2131296884, "field 'tvPoint'", TextView.class);
    target.layoutShareList = Utils.findRequiredViewAsType(source, 2131296537, "field 'layoutShareList'", FrameLayout.class);
    // viewBar is stored as a plain View, so no cast is done and any view class at this id is
    // accepted.
    target.viewBar = Utils.findRequiredView(source, 2131296892, "field 'viewBar'");
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, 2131296774, "field 'tvDetailTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296466, "field 'ivBack' and method 'toBack'");
    target.ivBack = Utils.castView(view, 2131296466, "field 'ivBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, 2131296497, "field 'ivShare' and method 'showShare'");
    target.ivShare = Utils.castView(view, 2131296497, "field 'ivShare'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShare();
      }
    });
    // castView accepts the named class or a subclass, so the layout must declare a
    // ProductScrollview here and a CustomRoundAngleImageView for the company logo, or construction
    // fails.
    target.scrollView = Utils.findRequiredViewAsType(source, 2131296654, "field 'scrollView'", ProductScrollview.class);
    target.tvOptionalNum = Utils.findRequiredViewAsType(source, 2131296805, "field 'tvOptionalNum'", TextView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, 2131296843, "field 'tvSpecName'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, 2131296471, "field 'ivCompanyLogo'", CustomRoundAngleImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, 2131296764, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyBelong = Utils.findRequiredViewAsType(source, 2131296762, "field 'tvCompanyBelong'", TextView.class);
    // mRlErrorTip is cast to LinearLayout, so the view at this id must be a LinearLayout whatever
    // its name suggests.
    target.mRlErrorTip = Utils.findRequiredViewAsType(source, 2131296635, "field 'mRlErrorTip'", LinearLayout.class);
    target.tvEndTip = Utils.findRequiredViewAsType(source, 2131296854, "field 'tvEndTip'", TextView.class);
    view = Utils.findRequiredView(source, 2131296353, "field 'btnSharePoster' and method 'sharePoster'");
    target.btnSharePoster = Utils.castView(view, 2131296353, "field 'btnSharePoster'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sharePoster();
      }
    });
    // This view and the next one only get click handlers. The activity keeps no field for them, so
    // they can be reached only through source.
    view = Utils.findRequiredView(source, 2131296538, "method 'showChoiceSpecDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChoiceSpecDialog();
      }
    });
    view = Utils.findRequiredView(source, 2131296516, "method 'showCompanyDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCompanyDialog();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
