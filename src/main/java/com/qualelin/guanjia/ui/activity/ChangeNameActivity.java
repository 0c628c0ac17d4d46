/*
 * Screen for editing the user's nickname. It reads a UserInfoEntity from the starting Intent,
 * shows its nickname in an edit box, and on submit hands the typed text to ChangeNamePresenter. On
 * success it posts an UpdateNameEvent carrying the new name on the RxBus and closes. On failure it
 * shows the message as a toast. initView reads userInfo, so it depends on initData having set it
 * first.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.presenter.ChangeNamePresenter;
import com.qualelin.guanjia.presenter.contract.ChangeNameContract;
import com.qualelin.guanjia.util.ToastUtil;

public class ChangeNameActivity extends BaseActivity<ChangeNamePresenter> implements ChangeNameContract.View {

    public TextView tvBack;
    public EditText etName;
    public UserInfoEntity userInfo;

    @Override
    public void initData() {
        // The key "entity" must match the one written by start. Without that extra, userInfo stays
        // null and the nickname line in initView throws.
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    public ChangeNamePresenter createPresenter() {
        return new ChangeNamePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.change_name_title), true);
        ivTitleRight.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(getResources().getColor(R.color.main_color));
        tvTitleRight.setText(R.string.submit);
        // 标题栏右侧“提交”与提交按钮同为提交
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
        // Prefills the box with the current nickname, so submitting without edits sends the same
        // name back.
        etName.setText(userInfo.getNickname());
    }


    /**
     * Stores the entity under the "entity" key that initData reads back.
     */
    public static void start(Context context, UserInfoEntity entity) {
        Intent intent = new Intent(context, ChangeNameActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    public void onUpdateSuccess() {
        loadingDialog.dismiss();
        // The event carries the box's text as read at success time. This is the same text toSubmit
        // sent, unless the user edited the box while the request was in flight.
        RxBus.RxBusHolder.INSTANCE.bus.onNext(new UpdateNameEvent(etName.getText().toString()));
        finish();
    }

    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(message);
    }

    /**
     * 返回
     */
    public void toBack() {
        finish();
    }

    /**
     * 提交
     */
    public void toSubmit() {
        // Shown before the request. onUpdateSuccess and showMessage both dismiss it.
        loadingDialog.show();
        presenter.changeName(etName.getText().toString());
    }
}
