/*
 * Holds three nested types: View, with the callbacks a paged list screen receives; Presenter,
 * typed by that view; and Repository, which fetches one page from a string map into a
 * PageListResponse.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Paged list with pull-to-refresh and load-more: what the list presenters tell their screen, and
 * where they get each page.
 */
public interface AbsListBaseContract {

    interface View<T> extends BaseView {

        // 刷新开始，先显示已有的数据
        void onDataRefreshed(List<T> data);

        // 加载到数据，隐藏提示并显示全部数据
        void hideTips(List<T> data);

        void showError();

        void showEmpty();

        void hideLoadMore();

        void showLoadMore();

        void refreshComplete();

        void hideProgress();
    }

    interface Presenter<V extends View<?>> extends BasePresenter<V> {
    }

    interface Repository<T> {

        /**
         * params carry the page and limit as strings, plus any filter keys, and the
         * implementations forward or read them.
         */
        void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<T>> callBack);
    }
}
