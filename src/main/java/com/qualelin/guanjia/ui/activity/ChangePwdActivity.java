/*
 * Password change screen in which three ClearEditText boxes hold the old, new and confirmation
 * passwords. The confirm button is enabled only while ChangePwdPresenter.isInputValid accepts all
 * three. Any text change in any box re-runs that check. Submitting shows a loading dialog and
 * passes the three strings to the presenter, which reports back through onChangePwdSuccess (toast,
 * then close) or through showMessage.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.presenter.ChangePwdPresenter;
import com.qualelin.guanjia.presenter.contract.ChangePwdContract;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.ToastUtil;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {

    public ClearEditText etOld;
    public ClearEditText etNew;
    public ClearEditText etConfirm;
    public Button btnConfirm;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitle(getString(R.string.change_pwd), false);
        // Starts disabled, and stays so until a text change in one of the boxes leads
        // updateButtonState to find the input valid.
        btnConfirm.setEnabled(false);
        // The same check is attached to all three boxes, so editing any one rechecks the whole
        // set. For example, fixing a typo in the confirmation box alone can enable the button.
        etOld.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                updateButtonState(ChangePwdActivity.this);
            }
        });
        etNew.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                updateButtonState(ChangePwdActivity.this);
            }
        });
        etConfirm.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                updateButtonState(ChangePwdActivity.this);
            }
        });
    }

    @Override
    public void onChangePwdSuccess() {
        loadingDialog.dismiss();
        ToastUtil.shortShow(getString(R.string.update_success_hint));
        finish();
    }

    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(message);
    }

    /**
     * 更新按钮状态
     */
    public static void updateButtonState(ChangePwdActivity activity) {
        String oldStr = activity.etOld.getText().toString();
        String newStr = activity.etNew.getText().toString();
        String confirmStr = activity.etConfirm.getText().toString();
        if (activity.presenter.isInputValid(oldStr, newStr, confirmStr)) {
            activity.btnConfirm.setEnabled(true);
        } else {
            activity.btnConfirm.setEnabled(false);
        }
    }

    /**
     * 提交
     */
    public void toSubmit() {
        // The dialog is shown before the request, and both onChangePwdSuccess and showMessage
        // dismiss it.
        loadingDialog.show();
        presenter.changePassword(etOld.getText().toString(), etNew.getText().toString(), etConfirm.getText().toString());
    }
}
