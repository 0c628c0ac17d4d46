/*
 * Submits the user's initial profile, a nickname and an optional photo, and loads the current user
 * info, passing the results to InitialInfoContract.View. init must run before either request,
 * because the shared AppRepository field stays null until then. Each request's callback is
 * registered through addCallBack.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.InitialInfoContract;
import com.qualelin.guanjia.util.FileUtil;

import java.io.File;

public class InitialInfoPresenter extends AbsPresenter<InitialInfoContract.View> implements InitialInfoContract.Presenter {

    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    public void uploadInfo(File file, final String name) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                view.onSubmitSuccess();
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        UploadInfoBody body = new UploadInfoBody();
        // With a file, FileUtil Base64-encodes the file at its absolute path into the photo field;
        // with null, the photo is sent as null. Project id, project name and sex are always null,
        // so only the nickname and the photo carry values.
        if (file != null) {
            body.setProfilePhoto(FileUtil.file2Base64(file.getAbsolutePath()));
        } else {
            body.setProfilePhoto(null);
        }
        body.setNickname(name);
        body.setProjectId(null);
        body.setProjectName(null);
        body.setSex(null);

        repository.updateInfo(body, callBack);
        addCallBack(callBack);
    }

    public void loadUserInfo() {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                UserInfoEntity entity = (UserInfoEntity) o;
                view.showUserInfo(entity);
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        repository.getUserInfo(callBack);

        addCallBack(callBack);
    }
}
