/*
 * Personal-info view callbacks for three results: an avatar upload (with the image URL), a gender
 * change and a logout; the presenter only extends BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * 个人信息
 */
public interface PersonInfoContract {

    interface View extends BaseView {

        void onImageUploaded(String url);

        void onGenderUpdated(String gender);

        void onLogoutSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
