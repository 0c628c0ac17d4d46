/*
 * Handles the set-password step: it checks that both password fields are filled, sends a password
 * reset, and can log the user in afterwards. Passwords are hashed with StringUtil.md5 before they
 * reach the repository. A successful login stores the user info through the repository before the
 * view is told the reset succeeded. All requests share one AppRepository, which init must create
 * first.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.ResetPwdBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.SetPwdContract;
import com.qualelin.guanjia.util.StringUtil;

/**
 * @ClassName: SetPwdPresenter
 * @Description: Presenter
 * 设置密码
 */
public class SetPwdPresenter extends AbsPresenter<SetPwdContract.View> implements SetPwdContract.Presenter {

    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    /**
     * Checks only that both fields are non-empty; whether they match is checked in resetPassword.
     */
    public boolean isInputValid(String pwd, String confirmPwd) {
        return !StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(confirmPwd);
    }

    public void login(String username, String pwd) {
        LoginCallBack loginCallBack = new LoginCallBack() {
            // LoginCallBack reports errors as a plain message string, not a BaseResponse.
            @Override
            public void onError(String baseResponse) {
                view.showMessage(baseResponse);
            }

            @Override
            public void onSuccess(Object entity) {
                LoginResponse loginResponse = (LoginResponse) entity;
                // The repository gets the login response, the username and the password as typed,
                // not the hash sent to the server.
                repository.saveNativeUserInfo(loginResponse, username, pwd);
                view.onResetSuccess();
            }
        };
        String md5Pwd = StringUtil.md5(pwd);
        repository.login(username, md5Pwd, loginCallBack);
        addCallBack(loginCallBack);
    }

    /**
     * newPassword must be non-null, or the equals call throws; a mismatch stops here with no
     * request sent.
     */
    public void resetPassword(String mobilePhone, String newPassword, String confirmPassword) {
        if (!newPassword.equals(confirmPassword)) {
            view.showMessage("两次输入密码不一样");
            return;
        }

        ApiCallBack<Object> callBack = new ApiCallBack<Object>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(Object entity) {
                view.onChangePwdResult();
            }
        };
        ResetPwdBody resetPwdBody = new ResetPwdBody();
        resetPwdBody.mobilePhone = mobilePhone;
        // Only the hash of the new password is sent; confirmPassword serves just for the match
        // check above.
        resetPwdBody.newPassword = StringUtil.md5(newPassword);
        repository.updatePwd(resetPwdBody, callBack);
        addCallBack(callBack);
    }
}
