/*
 * Second cancellation step. The user must tick a checkbox for the cancellation notice, which
 * toAgreement opens in a WebViewActivity, before toSubmit shows a DelUserDialog. requestLogout
 * sends the delete request through DelUserSecondPresenter. On success it posts a LogoutEvent on
 * the RxBus, which closes listening screens such as the reason step, and then finishes.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.presenter.DelUserSecondPresenter;
import com.qualelin.guanjia.presenter.contract.DelUserSecondContract;
import com.qualelin.guanjia.ui.dialog.DelUserDialog;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;

public class DelUserSecondActivity extends BaseActivity<DelUserSecondPresenter> implements DelUserSecondContract.View {
    public CheckBox checkBox;

    @Override
    public DelUserSecondPresenter createPresenter() {
        return new DelUserSecondPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_del_user_second;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DelUserSecondActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initTitle("注销账号", false);
    }

    /**
     * 注销协议
     */
    public void toAgreement() {
        WebViewActivity.start(DelUserSecondActivity.this, AppConstant.accountCancellationUrl, "");
    }

    /**
     * 提交
     */
    public void toSubmit() {
        if (!checkBox.isChecked()) {
            ToastUtil.shortShow("请阅读并同意《账户注销重要提醒》");
            return;
        }
        // The dialog dims the screen to 0.4, uses a margin of 37 and cannot be dismissed by
        // touching outside it.
        BaseNiceDialog dialog = new DelUserDialog();
        dialog.setDimAmount(0.4F);
        dialog.setMargin(37);
        dialog.setOutCancel(false);
        dialog.show(getSupportFragmentManager());
    }


    public void requestLogout() {
        // The loading dialog is dismissed by either showMessage or showDeleteSuccess.
        loadingDialog.show();
        presenter.deleteUser();
    }

    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(message);
    }

    @Override
    public void showDeleteSuccess() {
        loadingDialog.dismiss();
        // Posting before finish lets listeners such as DelUserReasonActivity close too, so the
        // user is not returned to the cancellation flow.
        RxBus.RxBusHolder.INSTANCE.post(new LogoutEvent());
        finish();
    }
}
