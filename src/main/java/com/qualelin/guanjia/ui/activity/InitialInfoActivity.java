/*
 * Completes a user's profile by loading the current avatar and nickname, letting the user pick a
 * new avatar from the camera or gallery, and uploading the chosen photo together with the typed
 * name. initView wires the skip link and the name watcher, then shows the loading dialog and asks
 * the presenter for user info. The presenter answers through showUserInfo, onSubmitSuccess or
 * showMessage, and each of them dismisses that dialog. TakePhotoUtil is shared state: the photo
 * dialog starts a capture, onActivityResult passes the result to it and previews its last file,
 * and toSubmit uploads that same last file. Skip, the back view, the hardware back key and a
 * successful submit all end in navigateHome.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.presenter.InitialInfoPresenter;
import com.qualelin.guanjia.presenter.contract.InitialInfoContract;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.TakePhotoUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

/**
 * 完善个人信息
 */
public class InitialInfoActivity extends BaseActivity<InitialInfoPresenter> implements InitialInfoContract.View {
    /**
     * The view fields are assigned from the layout by InitialInfoActivity_ViewBinding.
     */
    public ClearEditText etName;
    public Button btnConfirm;
    public CircleImageView ivHead;
    /**
     * Both helpers are created in initData and must exist before choiceHead or onActivityResult
     * run.
     */
    public RxPermissions rxPermissions;
    public TakePhotoUtil takePhotoUtil;

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary), 0);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_initial_info;
    }

    @Override
    public InitialInfoPresenter createPresenter() {
        return new InitialInfoPresenter();
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.initial_title), true);
        tvTitleRight.setText(R.string.skip);
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateHome();
            }
        });
        // The confirm button follows the name field: typing "Li" enables it, and clearing the text
        // disables it again.
        etName.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                String name = etName.getText().toString();
                if (StringUtil.isEmpty(name)) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });

        // 加载用户信息
        loadingDialog.show();
        // The loading dialog shown above is dismissed in showUserInfo or showMessage.
        presenter.loadUserInfo();
    }

    /**
     * Uploads whatever file TakePhotoUtil last produced, together with the typed name. The loading
     * dialog is closed by onSubmitSuccess or showMessage.
     */
    public void toSubmit() {
        // Whatever getLastFile returns is passed on unchanged, including when no photo was picked
        // on this screen.
        loadingDialog.show();
        // 提交
        presenter.uploadInfo(takePhotoUtil.getLastFile(), etName.getText().toString());
    }

    public void toBack() {
        // Returns early when ResubmitUtil reports a repeated click, so one double tap does not
        // start HomeActivity twice.
        if (ResubmitUtil.isRepeatClick()) return;
        navigateHome();
    }

    /**
     * Builds a dimmed bottom sheet with camera, gallery and cancel entries; each entry dismisses
     * the sheet after acting.
     */
    public final void buildPhotoDialog() {
        NiceDialog dialog = new NiceDialog();
        dialog.setLayoutId(R.layout.dialog_photo);
        dialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog niceDialog) {
                holder.setOnClickListener(R.id.tv_camera, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both sources ask TakePhotoUtil for a 300 by 300 result, which comes back
                        // through onActivityResult.
                        takePhotoUtil.takePhoto(300, 300);
                        niceDialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.tv_gallery, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhotoUtil.selectPhoto(300, 300);
                        niceDialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        niceDialog.dismiss();
                    }
                });
            }
        });
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void initData() {
        rxPermissions = new RxPermissions(activity);
        takePhotoUtil = new TakePhotoUtil(activity);
    }

    /**
     * Finishing after starting HomeActivity keeps this screen out of the back stack.
     */
    public final void navigateHome() {
        HomeActivity.start(activity);
        finish();
    }

    public void choiceHead() {
        // RxPermissions emits a single true only when all three permissions are granted; otherwise
        // the user gets a toast and no dialog.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            buildPhotoDialog();
                        } else {
                            ToastUtil.shortShow(getString(R.string.permission_denied));
                        }
                    }
                });
    }

    @Override
    public void onSubmitSuccess() {
        loadingDialog.dismiss();

        // 跳转到主页
        navigateHome();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview is updated only when TakePhotoUtil reports it accepted this result, so
        // unrelated activity results are ignored.
        if (takePhotoUtil.activityResult(requestCode, resultCode, data)) {
            File file = takePhotoUtil.getLastFile();
            Glide.with(activity).load(file).into(ivHead);
        }
    }

    @Override
    public void showMessage(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it leads to the home screen instead of the
        // previous activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfo) {
        loadingDialog.dismiss();
        // Falls back to the default avatar resource when the profile photo can't be shown.
        GlideUtil.loadImage(activity, userInfo.getProfilePhoto(), ivHead, R.mipmap.ic_avatar_mine);
        etName.setText(userInfo.getNickname());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, InitialInfoActivity.class));
    }
}
