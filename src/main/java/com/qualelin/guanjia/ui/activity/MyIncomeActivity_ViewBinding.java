/*
 * Binds MyIncomeActivity's views by id into its public fields and wires the history-income row to
 * toHistoryIncome. Each findRequiredViewAsType call throws if the id is missing or the view is not
 * of the given class, and the quoted text names the field in the message. The activity's initView
 * reads these fields directly, viewGen and viewPager among them, so binding has to happen before
 * it runs. unbind clears nothing, so the fields keep their views afterwards.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualelin.guanjia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyIncomeActivity_ViewBinding implements Unbinder {

    public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.layoutToolBar = Utils.findRequiredViewAsType(source, R.id.layout_tool_bar, "field 'layoutToolBar'", RelativeLayout.class);
        target.viewGen = Utils.findRequiredView(source, R.id.view_gen, "field 'viewGen'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvThisMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_this_month_income, "field 'tvThisMonthIncome'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvExpectIncome = Utils.findRequiredViewAsType(source, R.id.tv_expect_income, "field 'tvExpectIncome'", TextView.class);
        View view;
        // This row is bound only for its click; no field holds it. The debouncing listener ignores
        // rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.ll_history_income, "method 'toHistoryIncome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toHistoryIncome();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
