/*
 * Connects a poster list screen's layout to its activity. The constructor looks up each required
 * view in the inflated `source` hierarchy, casts it to the declared type and stores it on the
 * target. It then attaches click handlers that forward to the activity's `closePicture`,
 * `savePicture` and `shareWxCircle` methods. The binding has to be created after the layout
 * exists, because any missing view fails the lookup.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.MyListView;

public class PosterListActivity_ViewBinding implements Unbinder {
  /**
   * Every assignment and listener is set up here, so the target's view fields are usable only
   * after this constructor returns.
   */
  public PosterListActivity_ViewBinding(PosterListActivity target, View source) {
    // Butterknife's `findRequiredViewAsType` finds the view by id and casts it to the given class.
    // If the view is absent it throws, and the quoted text names the field in that exception
    // message.
    target.tvStatus = Utils.findRequiredViewAsType(source, 2131296847, "field 'tvStatus'", TextView.class);
    target.tvGroupCode = Utils.findRequiredViewAsType(source, 2131296781, "field 'tvGroupCode'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, 2131296467, "field 'ivBanner'", CustomRoundAngleImageView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, 2131296783, "field 'tvGroupTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, 2131296477, "field 'ivHead'", CircleImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, 2131296771, "field 'tvDesc'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, 2131296551, "field 'lvProduct'", MyListView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, 2131296814, "field 'tvPersonName'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, 2131296816, "field 'tvPersonPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131296745, "field 'tvAddress'", TextView.class);
    target.tvPersonName2 = Utils.findRequiredViewAsType(source, 2131296815, "field 'tvPersonName2'", TextView.class);
    target.tvPersonPhone2 = Utils.findRequiredViewAsType(source, 2131296817, "field 'tvPersonPhone2'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, 2131296746, "field 'tvAddress2'", TextView.class);
    target.ivWxLogo = Utils.findRequiredViewAsType(source, 2131296505, "field 'ivWxLogo'", ImageView.class);
    target.ivWxLogo2 = Utils.findRequiredViewAsType(source, 2131296506, "field 'ivWxLogo2'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, 2131296518, "field 'layoutContent'", LinearLayout.class);
    target.layoutFold = Utils.findRequiredViewAsType(source, 2131296521, "field 'layoutFold'", LinearLayout.class);
    target.layoutOpen = Utils.findRequiredViewAsType(source, 2131296529, "field 'layoutOpen'", LinearLayout.class);
    target.ivFold = Utils.findRequiredViewAsType(source, 2131296475, "field 'ivFold'", ImageView.class);
    // Only a click handler is needed here, so `findRequiredView` returns a plain `View` with no
    // cast.
    View closePictureView;
    closePictureView = Utils.findRequiredView(source, 2131296761, "method 'closePicture'");
    // Butterknife's debouncing listener ignores further clicks until the current click has been
    // handled, which filters out rapid double taps.
    closePictureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePicture();
      }
    });
    View savePictureView;
    savePictureView = Utils.findRequiredView(source, 2131296351, "method 'savePicture'");
    savePictureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePicture();
      }
    });
    View shareWxCircleView;
    shareWxCircleView = Utils.findRequiredView(source, 2131296344, "method 'shareWxCircle'");
    shareWxCircleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWxCircle();
      }
    });
  }
  /**
   * Leaves the target's fields and the attached listeners as they are.
   */
  @Override
  public void unbind() {
  }
}
