/*
 * Screen contract with one view callback, which receives the user info entity; the presenter adds
 * nothing to BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.UserInfoEntity;

/**
 * 我的成就
 */
public interface AchievementContract {

    interface View extends BaseView {

        void showAchievement(UserInfoEntity userInfo);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
