/*
 * Shows the user's profile (avatar, nickname, phone, level and gender) from the UserInfoEntity
 * passed in the launch intent, and sends edits to PersonInfoPresenter. Before each presenter call
 * the screen shows loadingDialog, and the matching view callback (onGenderUpdated,
 * onImageUploaded, onLogoutSuccess or showMessage) dismisses it. Local changes are written back
 * into userEntity and posted on the shared RxBus. The screen also listens on the bus for name
 * changes and logout. A boolean flag read by getWxSdk and written by saveWxSdk on
 * presenter.repository is mirrored by the on/off icon in ivWx.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.event.UpdateGenderEvent;
import com.qualelin.guanjia.model.event.UpdateImageEvent;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.presenter.PersonInfoPresenter;
import com.qualelin.guanjia.presenter.contract.PersonInfoContract;
import com.qualelin.guanjia.ui.dialog.ClosePayTipDialog;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.TakePhotoUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

/**
 * initView reads userEntity, which initData sets, so initData has to run before initView.
 */
public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements PersonInfoContract.View {
    // views are bound in PersonInfoActivity_ViewBinding
    CircleImageView ivHead;
    TextView tvName;
    TextView tvPhone;
    TextView tvLevel;
    TextView tvGender;
    ImageView ivWx;
    private TakePhotoUtil takePhotoUtil;
    private RxPermissions rxPermissions;
    /**
     * Profile taken from the "entity" extra. It is edited in place when the name or gender
     * changes, so toChangeName always passes on the latest values.
     */
    private UserInfoEntity userEntity;
    /**
     * Both subscriptions are kept in fields so that onDestroy can release them.
     */
    private Subscription nameEventSubscription;
    private Subscription logoutEventSubscription;

    /**
     * The extra key "entity" must match the key initData reads. UserInfoEntity travels as a
     * Serializable extra, as the cast in initData requires.
     */
    public static void start(Context context, UserInfoEntity entity) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initData() {
        userEntity = (UserInfoEntity) getIntent().getSerializableExtra("entity");
        rxPermissions = new RxPermissions(activity);
        takePhotoUtil = new TakePhotoUtil(activity);
    }

    @Override
    public PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter();
    }

    /**
     * Shared message path for presenter calls. It also dismisses loadingDialog, so a flow that
     * showed the dialog and does not reach its success callback closes it here.
     */
    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.person_info_title), false);
        GlideUtil.loadImage(activity, userEntity.getProfilePhoto(), ivHead, R.mipmap.icon_sy_tx);
        tvName.setText(userEntity.getNickname());
        tvPhone.setText(userEntity.getMobilePhone());
        tvLevel.setText(userEntity.getGradeName());
        // Sex code "1" shows 男. Any other value, including "2", shows 女.
        if (userEntity.getSex().equals("1")) {
            tvGender.setText("男");
        } else {
            tvGender.setText("女");
        }
        // When an UpdateNameEvent arrives, both the label and userEntity are updated, so a later
        // toChangeName starts from the new name.
        nameEventSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(UpdateNameEvent.class)
                .subscribe(new Action1<UpdateNameEvent>() {
                    @Override
                    public void call(UpdateNameEvent updateNameEvent) {
                        tvName.setText(updateNameEvent.getName());
                        userEntity.setNickname(updateNameEvent.getName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                });
        // Any LogoutEvent seen on the bus closes this screen.
        logoutEventSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(LogoutEvent.class)
                .subscribe(new Action1<LogoutEvent>() {
                    @Override
                    public void call(LogoutEvent logoutEvent) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                });
        // The switch icon starts from the stored flag. openWxSdk and resetWxSdkState keep it in
        // step afterwards.
        if (presenter.repository.getWxSdk()) {
            ivWx.setImageResource(R.mipmap.icon_kg_on);
        } else {
            ivWx.setImageResource(R.mipmap.icon_kg_off);
        }
    }

    /**
     * Unsubscribing stops bus callbacks from reaching the views of a destroyed activity. Both
     * subscriptions are created in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        nameEventSubscription.unsubscribe();
        logoutEventSubscription.unsubscribe();
    }

    /**
     * Requests camera and both storage permissions in one call. RxPermissions emits a single
     * Boolean that is true only when all three are granted, and only then is the picker shown.
     */
    public void choiceHead() {
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            showPhotoPicker();
                        } else {
                            ToastUtil.shortShow(getString(R.string.takephoto_permission_refused));
                        }
                    }
                });
    }

    @Override
    public void onGenderUpdated(String gender) {
        loadingDialog.dismiss();
        tvGender.setText(gender);
        if (gender.equals("男")) {
            userEntity.setSex("1");
            RxBus.RxBusHolder.INSTANCE.bus.onNext(new UpdateGenderEvent("1"));
        } else {
            userEntity.setSex("2");
            RxBus.RxBusHolder.INSTANCE.bus.onNext(new UpdateGenderEvent("2"));
        }
    }

    @Override
    public void onImageUploaded(String url) {
        loadingDialog.dismiss();
        takePhotoUtil.clear();
        GlideUtil.loadImage(activity, url, ivHead, R.mipmap.icon_sy_tx);
        RxBus.RxBusHolder.INSTANCE.bus.onNext(new UpdateImageEvent(url));
    }

    @Override
    public void onLogoutSuccess() {
        loadingDialog.dismiss();
        RxBus.RxBusHolder.INSTANCE.post(new LogoutEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When takePhotoUtil accepts the result, the loading dialog stays up until onImageUploaded
        // or showMessage dismisses it.
        if (takePhotoUtil.activityResult(requestCode, resultCode, data)) {
            loadingDialog.show();
            presenter.uploadPhoto(takePhotoUtil.getLastFile());
        }
    }

    /**
     * Passes the current userEntity, which already holds any name set through an earlier
     * UpdateNameEvent.
     */
    public void toChangeName() {
        ChangeNameActivity.start(activity, userEntity);
    }

    public void toChangePwd() {
        ChangePwdActivity.start(activity);
    }

    /**
     * Bottom sheet for picking a gender. Each choice closes the sheet and shows the loading
     * dialog, which onGenderUpdated or showMessage later dismisses.
     */
    public void toChangeGender() {
        NiceDialog dialog = NiceDialog.init();
        dialog.setLayoutId(R.layout.dialog_change_gender);
        dialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.layout_male, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        loadingDialog.show();
                        // The label text itself goes to the presenter. onGenderUpdated later turns
                        // it into "1" or "2".
                        presenter.updateSex("男");
                    }
                });
                holder.setOnClickListener(R.id.layout_female, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        loadingDialog.show();
                        presenter.updateSex("女");
                    }
                });
                // Cancel only closes the sheet. No loading dialog was shown, so there is nothing
                // to dismiss.
                holder.setOnClickListener(R.id.take_photo_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(getSupportFragmentManager());
    }

    public void toLogOff() {
        DelUserReasonActivity.start(activity);
    }

    /**
     * Reached only from choiceHead once permissions are granted. Both sources pass 300, 300 to
     * takePhotoUtil, and the chosen image comes back through onActivityResult.
     */
    private void showPhotoPicker() {
        NiceDialog dialog = NiceDialog.init();
        dialog.setLayoutId(R.layout.dialog_choice_photo_get);
        dialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.take_camera, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera or gallery is started first, then the sheet is closed.
                        takePhotoUtil.takePhoto(300, 300);
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.take_gallery, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhotoUtil.selectPhoto(300, 300);
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.take_photo_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * This method and the three after it each open a fixed AppConstant url in WebViewActivity,
     * with an empty third argument.
     */
    public void toListInfoOther() {
        WebViewActivity.start(PersonInfoActivity.this, AppConstant.thirdPartySharingUrl, "");
    }

    public void toServiceAgreement() {
        WebViewActivity.start(activity, AppConstant.butlerServiceUrl, "");
    }

    public void toPrivacyAgreement() {
        WebViewActivity.start(activity, AppConstant.privacyUrl, "");
    }

    public void toPersonCollect() {
        WebViewActivity.start(PersonInfoActivity.this, AppConstant.personalInfoCollectionUrl, "");
    }

    /**
     * When the flag is off, a tap turns it on at once and updates the icon. When it is on, the tap
     * does not turn it off here. Instead it shows ClosePayTipDialog, which setOutCancel(false)
     * keeps from closing on an outside touch. resetWxSdkState is the method in this class that
     * writes false.
     */
    public void openWxSdk() {
        if (presenter.repository.getWxSdk()) {
            BaseNiceDialog dialog = new ClosePayTipDialog();
            dialog.setMargin(37);
            dialog.setDimAmount(0.4f);
            dialog.setOutCancel(false);
            dialog.show(getSupportFragmentManager());
        } else {
            presenter.repository.saveWxSdk(true);
            ivWx.setImageResource(R.mipmap.icon_kg_on);
        }
    }

    /**
     * Stores false and shows the off icon, the reverse of the off-to-on branch in openWxSdk.
     */
    public void resetWxSdkState() {
        presenter.repository.saveWxSdk(false);
        ivWx.setImageResource(R.mipmap.icon_kg_off);
    }

    /**
     * Confirmation dialog. presenter.logout() runs only after btn_logout is pressed, and the
     * result arrives in onLogoutSuccess or showMessage.
     */
    public void logout() {
        NiceDialog dialog = NiceDialog.init();
        dialog.setLayoutId(R.layout.dialog_logout);
        dialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.btn_logout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        loadingDialog.show();
                        presenter.logout();
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setMargin(60);
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.CENTER);
        dialog.show(getSupportFragmentManager());
    }
}
