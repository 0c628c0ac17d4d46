/*
 * Drives the home screen's non-list requests: the app update check, the banner, user info, area
 * data and logout. Each request method builds an ApiCallBack, hands it to a newly created
 * HomeListRepository and then registers it through addCallBack from the base presenter. Results
 * come back through the callback, which either forwards them to the view or stores them locally.
 * Area data takes two steps: checkAreaVersion fetches the remote version, and only on a mismatch
 * calls loadAreaInfo, which downloads the areas and saves them with that version.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.model.source.HomeListRepository;
import com.qualelin.guanjia.presenter.contract.HomeListContract;

import java.util.List;

public class HomeListPresenter extends AbsListHomeBasePresenter<ProductEntity, HomeListRepository, HomeListContract.View> 
        implements HomeListContract.Presenter {

    /**
     * Clears every stored login record through AppRepository; nothing on the view is called here.
     */
    public void logout() {
        AppRepository repository = new AppRepository();
        repository.removeAllLoginUserInfo();
    }
    
    public void checkAppUpdate(String versionName) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The repository is expected to deliver a VersionEntity here; any other type
                // throws ClassCastException inside the callback.
                VersionEntity entity = (VersionEntity) o;
                view.showVersion(entity);
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        HomeListRepository repository = new HomeListRepository();
        repository.checkAppUpdate(versionName, callBack);
        addCallBack(callBack);
    }

    /**
     * Each call builds a separate instance, and nothing in this class keeps a reference to it.
     */
    public HomeListRepository createRepository() {
        return new HomeListRepository();
    }

    /**
     * checkAreaVersion passes the remote version code in as areaCode, and on success that code is
     * saved together with the area list, so the next version check finds the two equal. Errors are
     * ignored, which leaves the previously saved area data and version in place.
     */
    public void loadAreaInfo(final String areaCode) {
        ApiCallBack loadAreaCallBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                List areas = (List) o;
                createRepository().saveAreaVersionAndInfo(areaCode, areas);
            }

            @Override
            public void onError(BaseResponse response) {
            }
        };
        new HomeListRepository().getAreaInfo(loadAreaCallBack);
        addCallBack(loadAreaCallBack);
    }

    public void checkAreaVersion() {
        ApiCallBack getVersionCallBack = new ApiCallBack() {

            @Override
            public void onSuccess(Object o) {
                String versionCode = (String) o;
                String localVersion = createRepository().getLocalAreaVersion();
                // For example, local "5" against remote "6" triggers a reload, while equal strings
                // skip the download entirely.
                if (!localVersion.equals(versionCode)) {
                    loadAreaInfo(versionCode);
                }
            }

            @Override
            public void onError(BaseResponse response) {
            }
        };
        new HomeListRepository().getAreaVersion(getVersionCallBack);
        addCallBack(getVersionCallBack);
    }

    public void loadHomeBanner() {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                List bannerEntities = (List) o;
                view.onBannerLoaded(bannerEntities);
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        new HomeListRepository().getHomeBanner(callBack);
        addCallBack(callBack);
    }

    public void loadHomeUserInfo() {
        ApiCallBack userInfoCallBack = new ApiCallBack() {

            @Override
            public void onSuccess(Object o) {
                UserInfoEntity userInfoEntity = (UserInfoEntity) o;
                view.showUserInfo(userInfoEntity);
                // The nickname is saved as the user name only after the view has been given the
                // entity.
                createRepository().saveUserName(userInfoEntity.getNickname());
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        new HomeListRepository().getHomeUserInfo(userInfoCallBack);
        addCallBack(userInfoCallBack);
    }
}
