/*
 * Wires the achievement screen's layout into an AchievementActivity. The constructor looks up each
 * required view by id in the source view and assigns it to the matching target field. It hooks the
 * rule row's click to target.toRule() and gathers the numbered bars, level images and level views
 * into three lists. Each lookup throws an exception naming the field if the id is absent or the
 * view has the wrong type, so the layout must contain every id used here. All assignments happen
 * once, in the constructor, and the activity's fields are only usable after it has run.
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
import com.qualelin.guanjia.ui.views.MyProgressBar;

public class AchievementActivity_ViewBinding implements Unbinder {
    /**
     * target is the activity whose fields are filled, and source is the root view that must hold
     * every id looked up below.
     */
    public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
        // viewTitleLevel, viewTitleLine and the listLevelView entries are fetched as plain View
        // with no type check, while the other lookups also check the view's class before assigning
        // it.
        target.viewTitleLevel = Utils.findRequiredView(source, R.id.view_title_level, "field 'viewTitleLevel'");
        target.tvNeedOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_need_order_num, "field 'tvNeedOrderNum'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
        target.tvTitleLevel = Utils.findRequiredViewAsType(source, R.id.tv_title_level, "field 'tvTitleLevel'", TextView.class);
        target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
        target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", TextView.class);
        target.tvNextLeft = Utils.findRequiredViewAsType(source, R.id.tv_next_left, "field 'tvNextLeft'", TextView.class);
        target.tvNextRight = Utils.findRequiredViewAsType(source, R.id.tv_next_right, "field 'tvNextRight'", TextView.class);
        target.tvClickNum = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tvClickNum'", TextView.class);
        target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
        // The rule row has no field of its own; only its click is bound, through a debounced
        // listener that calls toRule on the activity.
        Utils.findRequiredView(source, R.id.layout_rule, "method 'toRule'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRule();
            }
        });
        // List order follows the ids, so bar1 is index 0 and bar4 is index 3, and any code that
        // indexes listBar by level relies on this order. Every lookup is required and throws
        // rather than returning null, so the null filtering keeps all four entries.
        target.listBar = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.bar1, "field 'listBar'", MyProgressBar.class), Utils.findRequiredViewAsType(source, R.id.bar2, "field 'listBar'", MyProgressBar.class), Utils.findRequiredViewAsType(source, R.id.bar3, "field 'listBar'", MyProgressBar.class), Utils.findRequiredViewAsType(source, R.id.bar4, "field 'listBar'", MyProgressBar.class));
        // There are five level images but only four bars and four level views. For example,
        // listLevelImage.get(4) exists, while listBar.get(4) or listLevelView.get(4) would be out
        // of range.
        target.listLevelImage = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.level_image1, "field 'listLevelImage'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.level_image2, "field 'listLevelImage'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.level_image3, "field 'listLevelImage'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.level_image4, "field 'listLevelImage'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.level_image5, "field 'listLevelImage'", ImageView.class));
        target.listLevelView = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.level_view1, "field 'listLevelView'"), Utils.findRequiredView(source, R.id.level_view2, "field 'listLevelView'"), Utils.findRequiredView(source, R.id.level_view3, "field 'listLevelView'"), Utils.findRequiredView(source, R.id.level_view4, "field 'listLevelView'"));
    }

    @Override
    public void unbind() {
    }
}
