/*
 * Follows the same paging flow as AbsListBasePresenter, but the repository is always a
 * HomeListRepository, pages arrive as a plain List, and requests go through getHomeListData.
 * loadData takes no map, so the params field built in init is reused on every call. Only page and
 * limit are rewritten, and any other keys put in earlier stay. init must run before loadData.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.HomeListRepository;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function: 需要列表的抽象
 */

public abstract class AbsListHomeBasePresenter<T, R extends HomeListRepository, V extends AbsListBaseContract.View<T>>
        extends AbsPresenter<V> implements AbsListBaseContract.Presenter<V> {
    public R repository;
    public   int       pageNum;
    public   int       pageSize;
    public List<T>   dataList;
    public   boolean   finished;
    public List<T>   shownList;// 临时保存当前的列表
    public   HashMap<String, String>         params;
    public ApiCallBack<List<T>> callBack;
    
    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        // The cast to R is unchecked; whatever R a subclass declares, the object is a plain
        // HomeListRepository.
        repository = (R) new HomeListRepository();
        pageNum = 1;
        pageSize = 20;
        finished = false;
        dataList = new ArrayList<>();
        shownList = new ArrayList<>();
        params = new HashMap<>();
    }
    
    public void loadData(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            // 刷新，需要清空已有的数据
            shownList.clear();
            shownList.addAll(dataList);
            view.onDataRefreshed(shownList);
            dataList.clear();
            pageNum = 1;
            finished = false;
        }
        // Once finished, load more does nothing until a refresh resets the flag.
        if (finished) {
            return;
        }
        if (callBack != null) {
            callBack.unsubscribe();
        }
        callBack = new ApiCallBack<List<T>>() {
            
            @Override
            public void onError(BaseResponse baseResponse) {
                // The error view appears only with an empty list; otherwise a message is shown and
                // the loaded items stay in place.
                if (dataList.isEmpty()) {
                    view.showError();
                } else {
                    view.showMessage(baseResponse.getDesc());
                }
                view.hideProgress();
            }
        
            @Override
            public void onSuccess(List<T> response) {
                if (response != null) {
                    if (response.isEmpty()) {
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
                        dataList.addAll(response);
                        // For example, with pageSize 20 a 5-item page ends paging, while a full
                        // page keeps load more visible.
                        if (response.size() < pageSize) {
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
                // Called on every success path but not in onError.
                view.refreshComplete();
            }
        };
        this.params.put("page", String.valueOf(pageNum));
        this.params.put("limit", String.valueOf(pageSize));
        // The raw ApiCallBack cast turns off generic checks for this call, so a mismatch between T
        // and the delivered items is not caught here.
        repository.getHomeListData(params, (ApiCallBack) callBack); // 首页列表的 T 即 ProductEntity
        addCallBack(callBack);
    }
}
