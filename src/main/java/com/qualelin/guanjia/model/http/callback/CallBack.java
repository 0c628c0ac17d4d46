/*
 * Subscribes to a Retrofit Response<BaseResponse<T>> stream and splits each result first by HTTP
 * status, then by the body's own code. Success passes the unwrapped data to onSuccess. An expired
 * token on either layer publishes a LogoutEvent on the RxBus. Other failures go to onError or
 * onHttpError. Subclasses supply the two abstract callbacks, and thrown exceptions reach
 * onError(Throwable).
 */
package com.qualelin.guanjia.model.http.callback;

import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.util.LogUtils;

import retrofit2.Response;

import rx.Subscriber;

public abstract class CallBack<T> extends Subscriber<Response<BaseResponse<T>>> {

    /**
     * Log tag, also used by ApiCallBack and repeated in LoginCallBack.
     */
    public static final String TAG = "CALLBACK--->";

    /**
     * 成功回调
     */
    public abstract void onSuccess(T t);

    /**
     * 错误回调
     */
    public abstract void onError(BaseResponse response);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Network and conversion exceptions arrive here instead of in onNext. This default only prints
     * the trace and calls neither abstract callback, so a subclass that must report these errors
     * overrides it, as ApiCallBack does.
     */
    @Override
    public void onError(Throwable e){
        e.printStackTrace();
    }

    @Override
    public void onNext(Response<BaseResponse<T>> tResponse) {
        int httpCode = tResponse.code();
        if(httpCode == 200){
            LogUtils.i(TAG,"HTTP SUCCESS");
            BaseResponse<T> response = tResponse.body();
            int backCode = response.getCode();
            // A 200 status with a body code other than 200 is still a business failure, and the
            // whole body is passed to onError; -405 (expired token) logs out, as HTTP 401 does.
            if(backCode == 200){
                LogUtils.i(TAG,"REQUEST SUCCESS");
                // Only the data field reaches the subscriber; on success the body's code and
                // description are dropped.
                onSuccess(response.getData());
            }else if(backCode == -405){
                // For an expired token neither onSuccess nor onError runs. The LogoutEvent
                // subscriber on the bus handles the outcome.
                LogUtils.i(TAG,"TOKEN 失效");
                // 通知登出
                RxBus.RxBusHolder.INSTANCE.bus.onNext(new LogoutEvent());
            }else {
                LogUtils.e(TAG,String.format("REQUEST ERROR : %s",tResponse.raw().request().url()));
                onError(response);
            }
        }else if(httpCode == 401){
            // An HTTP 401 is handled the same way as body code -405.
            LogUtils.i(TAG,"TOKEN 失效");
            // 通知登出
            RxBus.RxBusHolder.INSTANCE.bus.onNext(new LogoutEvent());
        }else {
            LogUtils.e(TAG,String.format("HTTP ERROR : %s",tResponse.raw().request().url()));
            onHttpError(httpCode);
        }
    }

    /**
     * Empty by default, so a plain CallBack subclass ignores statuses such as 404 or 500.
     * ApiCallBack overrides it to build an error response.
     */
    public void onHttpError(int code) {}
}
