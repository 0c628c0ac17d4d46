/*
 * Fetches the home user info through HomeListRepository and passes it to the view as achievement
 * data, or shows the error description on failure. init must run before loadUserInfo.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.HomeListRepository;
import com.qualelin.guanjia.presenter.contract.AchievementContract;

public class AchievementPresenter extends AbsPresenter<AchievementContract.View> implements
        AchievementContract.Presenter {
    
    public HomeListRepository repository;
    
    @Override
    public void init() {
        repository = new HomeListRepository();
    }
    
    /**
     * Each call makes a new request and callback. Earlier ones are not unsubscribed, so
     * overlapping calls can each update the view.
     */
    public void loadUserInfo() {
        ApiCallBack<UserInfoEntity> callBack = new ApiCallBack<UserInfoEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                // showError
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(UserInfoEntity infoEntity) {
                // showInfo
                view.showAchievement(infoEntity);
            }
        };
        repository.getHomeUserInfo(callBack);
        addCallBack(callBack);
    }
}
