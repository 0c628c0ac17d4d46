/*
 * Shows the account holder's name and project from a ConfirmInfoResponse. On the next button it
 * opens SetPwdActivity, passing through the same forgetPwd flag and phone. It listens on the RxBus
 * for a ResetPwdEvent and closes itself when one arrives, dropping that subscription in onDestroy.
 * The three Intent extras written by start are read back in initData under the same keys.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.presenter.ConfirmInfoPresenter;
import com.qualelin.guanjia.presenter.contract.ConfirmInfoContract;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.ToastUtil;

import rx.Subscription;
import rx.functions.Action1;

public class ConfirmInfoActivity extends BaseActivity<ConfirmInfoPresenter> implements ConfirmInfoContract.View {
    public TextView tvTipName;

    public TextView tvName;
    public TextView tvProject;

    public boolean forgetPwd;
    public ConfirmInfoResponse infoResponse;
    public String phone;
    public Subscription resetSubscription;

    public static void start(Context context, boolean forgetPwd, ConfirmInfoResponse infoResponse, String phone) {
        Intent intent = new Intent(context, ConfirmInfoActivity.class);
        intent.putExtra("forgetPwd", forgetPwd);
        intent.putExtra("infoResponse", infoResponse);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public ConfirmInfoPresenter createPresenter() {
        return new ConfirmInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_info;
    }

    @Override
    public void initData() {
        // Defaults to false when the extra is absent; infoResponse and phone fall back to null in
        // the same case.
        forgetPwd = getIntent().getBooleanExtra("forgetPwd", false);
        infoResponse = (ConfirmInfoResponse) getIntent().getSerializableExtra("infoResponse");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.confirm_info_title), false);
        // With no response, the three text views keep their layout text, and phone and forgetPwd
        // are still forwarded on next.
        if (infoResponse != null) {
            tvTipName.setText(getString(R.string.confirm_name_tip, infoResponse.getNickname()));
            tvName.setText(infoResponse.getNickname());
            tvProject.setText(infoResponse.getProjectName());
        }

        // Finishing is tied to a ResetPwdEvent posted anywhere in the app. The empty error action
        // means an error in the stream is ignored rather than raised as an unhandled-error
        // exception.
        resetSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(ResetPwdEvent.class).subscribe(new Action1<ResetPwdEvent>() {
            @Override
            public void call(ResetPwdEvent resetPwdEvent) {
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.shortShow(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resetSubscription is set in initView. Unsubscribing stops a later ResetPwdEvent from
        // calling finish on a destroyed activity.
        resetSubscription.unsubscribe();
    }


    public void toNext() {
        // A click that ResubmitUtil reports as a repeat is ignored, so a fast double tap does not
        // open SetPwdActivity twice.
        if (!ResubmitUtil.isRepeatClick()) {
            SetPwdActivity.start(context, forgetPwd, phone);
        }
    }
}
