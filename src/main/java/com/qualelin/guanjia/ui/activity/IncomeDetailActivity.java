package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;

/**
 * Shows ShopIncomeFragment in history mode for one month's income.
 */
public class IncomeDetailActivity extends SimpleActivity {

    public MyIncomeEntity.HistoryIncome historyIncome;

    public static void start(Context context, MyIncomeEntity.HistoryIncome historyIncome) {
        Intent starter = new Intent(context, IncomeDetailActivity.class);
        // HistoryIncome travels as a Serializable under "month". initView forwards it to the
        // fragment under the same key, with isHistory set to true.
        starter.putExtra("month", historyIncome);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.income_TitleBar));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ShopIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistory", true);
        bundle.putSerializable("month", historyIncome);
        fragment.setArguments(bundle);
        // A new fragment is added into fragment_container every time initView runs.
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void initData() {
        historyIncome = (MyIncomeEntity.HistoryIncome) getIntent().getSerializableExtra("month");
    }
}
