/*
 * Loads the user's income figures from AppRepository and passes them to MyIncomeContract.View, or
 * shows the response description on error.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.MyIncomeContract;

public class MyIncomePresenter extends AbsPresenter<MyIncomeContract.View> implements MyIncomeContract.Presenter {

    public AppRepository repository;

    /**
     * init must run before loadMyIncome, which dereferences the repository created here.
     */
    @Override
    public void init() {
        repository = new AppRepository();
    }

    public void loadMyIncome() {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                MyIncomeEntity entity = (MyIncomeEntity) o;
                view.showIncome(entity);
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        repository.getMyIncome(callBack);
        // The callback is registered with the base presenter after the request starts, as with
        // every request in these presenters.
        addCallBack(callBack);
    }
}
