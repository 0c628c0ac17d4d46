/*
 * Base screen for pages without a presenter. It sets the layout, makes the back icon close the
 * page, binds views, then calls the subclass hooks in a fixed order. Title and search text are set
 * later by looking up views by id, and each helper does nothing when the layout lacks that view.
 */
package com.qualelin.guanjia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;

/**
 * Screen without a presenter. onCreate order: layout, binding, initStatusBar, initData, initView.
 */
public abstract class SimpleActivity extends AppCompatActivity {
    public Context mContext;
    public FragmentActivity activity;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The back icon is looked up before ButterKnife.bind, so a click handler bound to iv_back
        // in the subclass replaces this finish handler.
        ImageView ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);
        // Both fields refer to this screen and are set before the hooks run.
        mContext = activity = this;
        initStatusBar();
        initData();
        initView();
    }

    public void setTitleText(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Shows the keyword in the search header, where the layout has one.
     */
    public void setupSearch(String keyword) {
        TextView etSearch = findViewById(R.id.et_search);
        if (etSearch != null) {
            etSearch.setText(keyword);
        }
    }
}
