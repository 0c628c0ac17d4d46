/*
 * Base fragment that ties a layout, a presenter and a loading dialog to the fragment lifecycle.
 * onCreateView inflates getLayoutId() with no parent, builds the loading dialog from the context
 * stored in onAttach, and runs initData. onViewCreated then binds the ButterKnife views, creates
 * the presenter, sets this fragment as its view and runs initView. onDestroy detaches the
 * presenter. So initData runs before the views are bound and before the presenter exists, while
 * initView can use both.
 */
package com.qualelin.guanjia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.presenter.AbsPresenter;
import com.qualelin.guanjia.ui.dialog.LoadingDialog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    public View rootView;
    public Context context;
    public LoadingDialog loadingDialog;
    public T presenter;


    public abstract int getLayoutId();

    public abstract T createPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        Activity activity = (Activity) context;
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter!=null){
            presenter.detachView();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        if (presenter != null) {
            ((AbsPresenter) presenter).view = this;
        }
        initView();
    }
}
