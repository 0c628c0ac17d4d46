/*
 * Subscribes to responses that are not wrapped in BaseResponse, as the login and logout endpoints
 * return. A 200 status hands the body straight to onSuccess. Any other status reads the error body
 * as a LoginResponse and reports its message. Unlike CallBack, it checks no body code and
 * publishes no logout event.
 */
package com.qualelin.guanjia.model.http.callback;

import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.util.GsonParser;
import com.qualelin.guanjia.util.LogUtils;

import java.io.IOException;

import retrofit2.Response;

import rx.Subscriber;

public abstract class LoginCallBack<T> extends Subscriber<Response<T>> {

    public static final String TAG = "CALLBACK--->";

    /**
     * 成功回调
     */
    public abstract void onSuccess(T responseEntity);

    /**
     * 错误回调
     */
    public abstract void onError(String message);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Exceptions such as timeouts land here and are only printed; onError(String) is not called
     * for them.
     */
    @Override
    public void onError(Throwable e){
        e.printStackTrace();
    }

    @Override
    public void onNext(Response<T> tResponse) {
        int httpCode = tResponse.code();
        if(httpCode == 200){
            // No code inside the body is checked, so any 200 counts as success.
            onSuccess(tResponse.body());
        }else {
            try {
                LogUtils.e(TAG,String.format("HTTP ERROR : %s",tResponse.raw().request().url()));
                // The error body is parsed as LoginResponse whatever T is, and onHttpError runs
                // before onError(String).
                LoginResponse loginResponse = GsonParser.parse(tResponse.errorBody().string(), LoginResponse.class);
                onHttpError(httpCode);
                onError(loginResponse.getMessage());

            } catch (IOException e) {
                // If reading the error body throws, only the trace is printed, and neither
                // onHttpError nor onError is called.
                e.printStackTrace();

            }

        }
    }

    /**
     * Empty hook that receives the failing status code before onError(String) is called.
     */
    public void onHttpError(int code) {
    }
}
