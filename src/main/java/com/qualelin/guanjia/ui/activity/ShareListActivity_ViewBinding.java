/*
 * Connects ShareListActivity to its layout. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the activity. It also attaches click handlers that forward to
 * showStartTime, showEndTime, showArea, toHistoryShareList and saveInfo. The description string
 * passed with each lookup names the field or method, for the error raised when a required view is
 * missing or of another type. unbind clears the stored views and can run only once; a second call
 * throws.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.MyListView;

public class ShareListActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which uses null here to detect a repeated call.
     */
    private ShareListActivity target;

    @UiThread
    public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
        View view;
        // This view needs both a field and a click handler, so it is looked up once and then cast
        // separately.
        view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'showStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
        // The debouncing listener ignores rapid repeat clicks, so a double tap opens the picker
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime' and method 'showEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'showArea'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showArea();
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.tvTitleSizeHint = Utils.findRequiredViewAsType(source, R.id.tv_titleSize_hint, "field 'tvTitleSizeHint'", TextView.class);
        target.tvDescSizeHint = Utils.findRequiredViewAsType(source, R.id.tv_descSize_hint, "field 'tvDescSizeHint'", TextView.class);
        target.layoutTitleSize = Utils.findRequiredViewAsType(source, R.id.layout_titleSize, "field 'layoutTitleSize'", LinearLayout.class);
        target.tvTitleSize = Utils.findRequiredViewAsType(source, R.id.tv_titleSize, "field 'tvTitleSize'", TextView.class);
        target.layoutDescSize = Utils.findRequiredViewAsType(source, R.id.layout_descSize, "field 'layoutDescSize'", LinearLayout.class);
        target.tvDescSize = Utils.findRequiredViewAsType(source, R.id.tv_descSize, "field 'tvDescSize'", TextView.class);
        target.etConsignee = Utils.findRequiredViewAsType(source, R.id.et_consignee, "field 'etConsignee'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_historyShare, "field 'ivHistoryShare' and method 'toHistoryShareList'");
        target.ivHistoryShare = Utils.castView(view, R.id.iv_historyShare, "field 'ivHistoryShare'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHistoryShareList();
            }
        });
        // The share button has no field; only its click is wired, to saveInfo.
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'saveInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later unbind fails at the check above.
        this.target = null;

        // Only the activity's view references are dropped; the click listeners stay on the views.
        target.listView = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvArea = null;
        target.etTitle = null;
        target.etDesc = null;
        target.tvTitleSizeHint = null;
        target.tvDescSizeHint = null;
        target.layoutTitleSize = null;
        target.tvTitleSize = null;
        target.layoutDescSize = null;
        target.tvDescSize = null;
        target.etConsignee = null;
        target.etPhone = null;
        target.etAddress = null;
        target.ivHistoryShare = null;
    }
}
