/*
 * Loads a paged list through a repository supplied by the subclass's createRepository, appending
 * each page to dataList and switching the view between content, empty, error and load-more states.
 * init must run first, since it builds the repository, the lists and the default paging of page 1
 * with 20 items. loadData sends one request for page pageNum, and onSuccess advances pageNum. A
 * short or empty page sets finished, so later load-more calls return without a request. Each new
 * request unsubscribes the previous callback before replacing it.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function: 需要列表的抽象
 */

public abstract class AbsListBasePresenter<T, R extends AbsListBaseContract.Repository<T>, V extends AbsListBaseContract.View<T>>
        extends AbsPresenter<V> implements AbsListBaseContract.Presenter<V> {
    public R         repository;
    public int       pageNum;
    public int       pageSize;
    public List<T>   dataList;
    public boolean   finished;
    /**
     * On refresh the view gets this copy instead of dataList, so clearing dataList right
     * afterwards does not empty the list the view received.
     */
    public List<T>   shownList;// 临时保存当前的列表
    public HashMap<String, String>         params;
    public ApiCallBack<PageListResponse<T>>    callBack;
    
    public abstract R createRepository();
    
    @Override
    public void init() {
        repository = createRepository();
        pageNum = 1;
        pageSize = 20;
        finished = false;
        dataList = new ArrayList<>();
        shownList = new ArrayList<>();
        params = new HashMap<>();
    }
    
    /**
     * true refreshes from page 1 and false loads the next page. The given map replaces params and
     * has page and limit written into it, so a null map fails at the put calls.
     */
    public void loadData(boolean refreshOrLoadMore, HashMap<String, String> params) {
        this.params = params;
        if (refreshOrLoadMore) {
            // 刷新，需要清空已有的数据
            shownList.clear();
            shownList.addAll(dataList);
            view.onDataRefreshed(shownList);
            dataList.clear();
            pageNum = 1;
            finished = false;
        }
        if (finished) {
            return;
        }
        if (callBack != null) {
            callBack.unsubscribe();
        }
        callBack = new ApiCallBack<PageListResponse<T>>() {
            
            @Override
            public void onError(BaseResponse baseResponse) {
                // The full error state appears only when nothing is loaded yet; with items already
                // shown, only the message is displayed and the list stays.
                if (dataList.isEmpty()) {
                    view.showError();
                } else {
                    view.showMessage(baseResponse.getDesc());
                }
                view.hideProgress();
            }
    
            @Override
            public void onSuccess(PageListResponse<T> response) {
                if (response != null) {
                    if (response.getData() == null || response.getData().isEmpty()) {
                        if (dataList.isEmpty()) {
                            view.hideTips(dataList);
                            view.showEmpty();
                        } else {
                            // 已加载完毕
                            finished = true;
                            view.hideLoadMore();
                        }
                    } else {
                        pageNum++;
                        dataList.addAll(response.getData());
                        // A page shorter than pageSize is the last one: with 20, a page of 13
                        // items ends paging. A full page of 20 shows load more, and if the next
                        // page comes back empty the branch above sets finished.
                        if (response.getData().size() < pageSize) {
                            view.hideLoadMore();
                            finished = true;
                        } else {
                            view.showLoadMore();
                        }
                        view.hideTips(dataList);
                    }
                } else {
                    if (dataList.isEmpty()) {
                        view.showError();
                    } else {
                        view.showMessage("数据加载失败");
                    }
                }
                view.refreshComplete();
            }
        };
        // pageNum rises only on success, so a failed page is requested again with the same number.
        this.params.put("page", String.valueOf(pageNum));
        this.params.put("limit", String.valueOf(pageSize));
        repository.getListData(this.params, callBack);
        addCallBack(callBack);
    }
}
