/*
 * Checks that a new name was entered, then sends it as the nickname in an UploadInfoBody through
 * AppRepository.updateInfo. On success it tells the view and saves the name locally.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ChangeNameContract;
import com.qualelin.guanjia.util.StringUtil;

public class ChangeNamePresenter extends AbsPresenter<ChangeNameContract.View> implements
        ChangeNameContract.Presenter {
    
    public AppRepository repository;
    
    @Override
    public void init() {
        repository = new AppRepository();
    }
    
    /**
     * name is final so the callback can save it after the server accepts it; empty input stops
     * before any request is sent.
     */
    public void changeName(final String name) {
        // 验证条件
        if (StringUtil.isEmpty(name)) {
            view.showMessage("请输入姓名");
            return;
        }
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(String s) {
                // The local name is stored only on success, so a failed update leaves the saved
                // name unchanged.
                view.onUpdateSuccess();
                repository.saveUserName(name);
            }
        };
        UploadInfoBody body = new UploadInfoBody();
        // Only the nickname is set; the other fields are explicitly null.
        body.setProfilePhoto(null);
        body.setNickname(name);
        body.setProjectId(null);
        body.setProjectName(null);
        body.setSex(null);
        repository.updateInfo(body, callBack);
        addCallBack(callBack);
    }
}
