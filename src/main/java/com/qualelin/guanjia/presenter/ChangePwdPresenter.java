/*
 * Checks password input and sends the old and new passwords, each passed through StringUtil.md5,
 * via AppRepository.changePwd. The view is then told of success or shown the server message.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.ChangePwdBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ChangePwdContract;
import com.qualelin.guanjia.util.StringUtil;

public class ChangePwdPresenter extends AbsPresenter<ChangePwdContract.View> implements
        ChangePwdContract.Presenter {
    
    public AppRepository repository;
    
    @Override
    public void init() {
        repository = new AppRepository();
    }
    
    /**
     * True only when all three fields are non-empty; changePassword does not call this itself, so
     * callers must check first.
     */
    public boolean isInputValid(String old, String newPwd, String confirm) {
        if (StringUtil.isEmpty(old) || StringUtil.isEmpty(newPwd) ||
                StringUtil.isEmpty(confirm)) {
            return false;
        }
        return true;
    }
    
    public void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        // newPwd must not be null, because it is dereferenced here. The confirmation is only
        // compared locally and never sent.
        if (!newPwd.equals(confirmPwd)) {
            view.showMessage("两次输入密码不一致");
            return;
        }
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(String s) {
                view.onChangePwdSuccess();
            }
        };
        ChangePwdBody body = new ChangePwdBody();
        // The body carries only the StringUtil.md5 results of both passwords, not the strings as
        // typed.
        body.setNewPassword(StringUtil.md5(newPwd));
        body.setOldPassword(StringUtil.md5(oldPwd));
        repository.changePwd(body, callBack);
        addCallBack(callBack);
    }
}
