/*
 * Shows commission figures above three tabbed lists. initData builds three ShopIncomeFragment
 * pages, each given its own orderStatus argument. initView attaches these pages to the ViewPager
 * and tab strip, styles the title bar blue with white text, shows the loading dialog and asks
 * MyIncomePresenter for the totals. The presenter answers through showIncome or showMessage, and
 * each of them closes the dialog. The stored entity is later passed on to the history screen.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.presenter.MyIncomePresenter;
import com.qualelin.guanjia.presenter.contract.MyIncomeContract;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提成
 */
public class MyIncomeActivity extends BaseActivity<MyIncomePresenter> implements MyIncomeContract.View {

    public RelativeLayout layoutToolBar;
    public TextView tvThisMonthIncome;
    public TextView tvTotalIncome;
    public TextView tvExpectIncome;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    public View viewGen;

    public MyIncomeEntity incomeEntity;
    /**
     * The titles only set the pager's offscreen limit. The tab labels come from pagerItems.
     */
    public List<String> titles = new ArrayList<>();
    public FragmentPagerItems pagerItems = new FragmentPagerItems(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_income_layout;
    }

    @Override
    public void initData() {
        titles.add(getString(R.string.txt_settled));
        titles.add(getString(R.string.txt_order_accept));
        titles.add(getString(R.string.txt_order_checkout));

        final Bundle bundle = new Bundle();
        // Tabs map in order to orderStatus "0", "1" and "2". Each page gets its own Bundle so the
        // fragments read different values. 1F is the page width given to FragmentPagerItem.
        bundle.putString("orderStatus", "0");
        pagerItems.add(FragmentPagerItem.of(getString(R.string.txt_settled), 1F, ShopIncomeFragment.class, bundle));

        final Bundle bundle1 = new Bundle();
        bundle1.putString("orderStatus", "1");
        pagerItems.add(FragmentPagerItem.of(getString(R.string.txt_order_accept), 1F, ShopIncomeFragment.class, bundle1));

        final Bundle bundle2 = new Bundle();
        bundle2.putString("orderStatus", "2");
        pagerItems.add(FragmentPagerItem.of(getString(R.string.txt_order_checkout), 1F, ShopIncomeFragment.class, bundle2));
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.txt_my_income), false);
        viewGen.setVisibility(View.VISIBLE);
        this.tvTitle.setTextColor(getResources().getColor(R.color.colorWhite1));
        this.ivBack.setImageResource(R.mipmap.ic_new_back_white);
        layoutToolBar.setBackgroundResource(R.color.colorBlue1);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(adapter);
        // titles.size() is 3, the same as the page count, so all three fragments stay alive and
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setViewPager(viewPager);

        loadingDialog.show();
        presenter.loadMyIncome();
    }

    @Override
    public MyIncomePresenter createPresenter() {
        return new MyIncomePresenter();
    }

    @Override
    public void showIncome(MyIncomeEntity myIncomeEntity) {
        loadingDialog.dismiss();
        incomeEntity = myIncomeEntity;
        // Each amount is formatted through StringUtil.doubleFormatTwo. The entity is kept so
        // toHistoryIncome can pass on its remindAmountList.
        tvThisMonthIncome.setText(StringUtil.doubleFormatTwo(myIncomeEntity.getMonthRemindAmount()));
        tvTotalIncome.setText(StringUtil.doubleFormatTwo(myIncomeEntity.getRemindAmountTotalFull()));
        tvExpectIncome.setText(StringUtil.doubleFormatTwo(myIncomeEntity.getEstimateRemindAmount()));
    }

    public void toHistoryIncome() {
        // Does nothing until showIncome has stored a result, so a tap while loading, or after a
        // failed load, opens nothing.
        if (incomeEntity != null) {
            HistoryIncomeActivity.start(context, incomeEntity.getRemindAmountList());
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIncomeActivity.class));
    }

    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    @Override
    public void initStatusBar() {
        // Tints the status bar with the toolbar's colorBlue1. A statusBarAlpha of 0 adds no
        // darkening layer.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlue1), 0);
        StatusBarUtil.setDarkMode(this);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
}
