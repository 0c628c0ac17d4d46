/*
 * Base screen that loads a layout, finds an optional standard title bar, binds views, builds a
 * loading dialog and a presenter, then calls the subclass hooks. The presenter is handed this
 * activity as its view through two casts, so a subclass with a presenter must also implement
 * BaseView, and the presenter must extend AbsPresenter, or onCreate throws ClassCastException.
 * When the screen is destroyed, onDestroy dismisses the dialog and detaches the presenter.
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
import com.qualelin.guanjia.presenter.AbsPresenter;
import com.qualelin.guanjia.ui.dialog.LoadingDialog;

/**
 * Screen with a presenter. onCreate order: layout, binding, loading dialog, presenter, title bar,
 * initStatusBar, initData (reads the intent, builds adapters), initView (listeners and loading).
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Null when createPresenter returns null; onCreate and onDestroy both check for that.
     */
    public P presenter;
    /**
     * Set in onCreate to this activity, like activity, before any subclass hook runs.
     */
    public Context context;
    public FragmentActivity activity;
    public LoadingDialog loadingDialog;
    // 标题栏，布局中没有时为 null
    public View titleBar;
    public TextView tvTitle;
    public ImageView ivBack;
    public TextView tvTitleRight;
    public ImageView ivTitleRight;
    public View layoutRight;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initData();

    public abstract void initView();

    public void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // 标题栏，返回键默认关闭页面；绑定在后，页面自己的返回处理优先
        titleBar = findViewById(R.id.title_bar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitleRight = findViewById(R.id.tv_title_right);
        ivTitleRight = findViewById(R.id.iv_title_right);
        layoutRight = findViewById(R.id.layout_right);
        // Without a back icon in the layout, no default close handler is installed.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);
        context = activity = this;
        // Built once per screen with LoadingDialogStyle and kept until onDestroy dismisses it.
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);
        presenter = createPresenter();
        // The view is attached before initData and initView, so presenter calls made in those
        // hooks already reach this screen.
        if (presenter != null) {
            ((AbsPresenter) presenter).view = (BaseView) this;
        }
        // Runs after binding and presenter creation, so an override may use bound views and the
        // presenter.
        initStatusBar();
        initData();
        initView();
    }

    /**
     * Sets the title text; showRight shows the right-hand action of the title bar.
     */
    public void initTitle(String title, boolean showRight) {
        // Both views are optional; on a layout without a title bar the call does nothing.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (layoutRight != null) {
            layoutRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only configures the loading dialog; the screen shows it when a request starts.
     */
    public void showLoading(String msg, boolean cancelable) {
        loadingDialog.setCancelable(cancelable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here means a dialog still showing does not stay attached to the finished
        // screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only when a presenter was created.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
