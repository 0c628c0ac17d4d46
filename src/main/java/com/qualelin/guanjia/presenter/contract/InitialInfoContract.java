/*
 * The view has two callbacks, one taking the current UserInfoEntity and one signalling a
 * successful submit; the presenter declares nothing of its own.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.UserInfoEntity;

/**
 * 完善个人信息
 */
public interface InitialInfoContract {

    interface View extends BaseView {

        void showUserInfo(UserInfoEntity userInfo);

        void onSubmitSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
