/*
 * Deletes the account through AppRepository.toDelUser and calls logout only when the deletion
 * succeeds. logout then clears the token and stored login info and shows the deletion as done.
 * init must run first so the repository exists.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.DelUserSecondContract;

public class DelUserSecondPresenter extends AbsPresenter<DelUserSecondContract.View> implements
        DelUserSecondContract.Presenter {
    
    public AppRepository repository;
    
    @Override
    public void init() {
        repository = new AppRepository();
    }
    
    public void logout() {
        // 清除本地信息
        LoginCallBack<LoginResponse> callBack = new LoginCallBack<LoginResponse>() {
            @Override
            public void onError(String errMsg) {
                RequestParamKeeper.clearToken();
                repository.removeAllLoginUserInfo();
                view.showDeleteSuccess();
            }
            
            @Override
            public void onSuccess(LoginResponse response) {
                RequestParamKeeper.clearToken();
                repository.removeAllLoginUserInfo();
                view.showDeleteSuccess();
            }
        };
        repository.logout(callBack);
        addCallBack(callBack);
    }
    
    public void deleteUser() {
        // On failure only the message is shown; the token and user info stay and logout is never
        // called.
        ApiCallBack<Object> callBack = new ApiCallBack<Object>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
            
            @Override
            public void onSuccess(Object o) {
                // 删除账户成功，接下来就是退出登录
                logout();
            }
        };
        repository.toDelUser(callBack);
        addCallBack(callBack);
    }
}
