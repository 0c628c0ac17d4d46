/*
 * Turns thrown exceptions and HTTP error codes into the same BaseResponse error callback used for
 * business errors, so subclasses only implement onSuccess and onError(BaseResponse).
 */
package com.qualelin.guanjia.model.http.callback;

import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ApiCallBack<T> extends CallBack<T> {

    @Override
    public abstract void onSuccess(T t);

    @Override
    public abstract void onError(BaseResponse response);

    /**
     * Matches the exception by type and sets a description. Only the three network exception types
     * get specific text, and anything else gets the generic failure text. The stack trace is
     * printed in every case before the overload taking a BaseResponse is called.
     */
    @Override
    public void onError(Throwable e) {
        BaseResponse response = new BaseResponse();
        if (e instanceof SocketTimeoutException) {
            LogUtils.e(TAG,"请求超时");
            response.setDesc("请求超时");
        } else if (e instanceof ConnectException) {
            LogUtils.e(TAG,"连接异常");
            response.setDesc("连接异常");
        } else if(e instanceof UnknownHostException){
            LogUtils.e(TAG,"无网络连接");
            response.setDesc("无网络连接");
        }else {
            LogUtils.e(TAG,String.format("抛出异常 : %s",e.toString()));
            response.setDesc("请求失败");
        }
        e.printStackTrace();
        onError(response);
    }

    @Override
    public void onHttpError(int code) {
        BaseResponse response = new BaseResponse();
        // CallBack.onNext calls this for statuses other than 200 and 401. A 404 gets the not-found
        // text and a 503 the server-error text. A code under 400 matches neither branch, so the
        // response goes out with no description.
        if (code >= 400 && code < 500) {
            response.setDesc("未找到资源");
        } else if (code >= 500) {
            response.setDesc("服务器错误");
        }
        onError(response);
    }
}
