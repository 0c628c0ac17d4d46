/*
 * Presenter contract whose one method, detachView, BaseFragment calls in onDestroy.
 */
package com.qualelin.guanjia.base;

public interface BasePresenter<T extends BaseView> {

    void detachView();

}
