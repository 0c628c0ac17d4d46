/*
 * Sends profile changes and the logout request through AppRepository and reports each outcome to
 * the view. init must run first to create the repository, and each request's callback is
 * registered with the base presenter.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.PersonInfoContract;
import com.qualelin.guanjia.util.FileUtil;

import java.io.File;

public class PersonInfoPresenter extends AbsPresenter<PersonInfoContract.View> implements PersonInfoContract.Presenter {
    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    /**
     * Reads the file, encodes it as Base64 through FileUtil and sends it as the profile photo; on
     * success the result, cast to String, goes to onImageUploaded.
     */
    public void uploadPhoto(File file) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                view.onImageUploaded((String) result);
            }
        };
        UploadInfoBody body = new UploadInfoBody();
        body.setProfilePhoto(FileUtil.file2Base64(file.getAbsolutePath()));
        // Only the photo carries a value; the other four fields are set to null explicitly.
        body.setNickname(null);
        body.setProjectId(null);
        body.setProjectName(null);
        body.setSex(null);
        repository.updateInfo(body, callBack);
        addCallBack(callBack);
    }

    public void logout() {
        // Both outcomes clear the token and the stored user info and report success, so the user
        // is signed out locally even when the server call fails.
        LoginCallBack callBack = new LoginCallBack() {
            @Override
            public void onSuccess(Object result) {
                RequestParamKeeper.clearToken();
                repository.removeAllLoginUserInfo();
                //退出登录
                view.onLogoutSuccess();
            }

            @Override
            public void onError(String errMsg) {
                RequestParamKeeper.clearToken();
                repository.removeAllLoginUserInfo();
                //退出登录
                view.onLogoutSuccess();
            }
        };
        repository.logout(callBack);
        addCallBack(callBack);
    }

    public void updateSex(final String sex) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                view.onGenderUpdated(sex);
            }
        };
        UploadInfoBody body = new UploadInfoBody();
        body.setProfilePhoto(null);
        body.setNickname(null);
        body.setProjectId(null);
        body.setProjectName(null);
        // "男" maps to "1" and any other label to "2"; a null sex throws here. The view gets back
        // the label it passed, not the code.
        if (sex.equals("男")) {
            body.setSex("1");
        } else {
            body.setSex("2");
        }
        repository.updateInfo(body, callBack);
        addCallBack(callBack);
    }
}
