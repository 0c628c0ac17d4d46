/*
 * Builds one OkHttp client with 15-second connect and read timeouts and a single interceptor, then
 * a Retrofit instance on that client that converts bodies with Gson and returns RxJava
 * observables. Before each request goes out, the interceptor appends RequestParamKeeper's common
 * parameters to the query string. It then adds the token header if the keeper holds one. Both
 * values are read from the keeper on every call, not at construction.
 */
package com.qualelin.guanjia.model.http;

import com.qualelin.guanjia.App;
import com.qualelin.guanjia.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on RequestParamKeeper.HOST. Every request carries the common
 * parameters and, once logged in, the token as "Authorization: Bearer <token>".
 */
public class ApiRequestHelper {
    private final Retrofit retrofit;

    private ApiRequestHelper() {
        final RequestParamKeeper keeper = new RequestParamKeeper(App.context);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl.Builder url = request.url().newBuilder();
                        // Splits on '&' and then at the first '=' of each pair. For example,
                        // "a=1&b=2" adds a=1 and b=2, and "k=x=y" adds k with the value "x=y".
                        // addQueryParameter encodes each name and value and appends the pairs
                        // after any query the request already had.
                        for (String pair : keeper.getCommonParams().split("&")) {
                            int i = pair.indexOf('=');
                            url.addQueryParameter(pair.substring(0, i), pair.substring(i + 1));
                        }
                        Request.Builder builder = request.newBuilder().url(url.build());
                        String token = keeper.getToken();
                        // Only a non-empty token adds the header; header() replaces any
                        // Authorization value already on the request.
                        if (!StringUtil.isEmpty(token)) {
                            builder.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // The base URL is read here, once per helper; Retrofit requires it to end in '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(RequestParamKeeper.HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * A new helper for each ApiRequest.init(), so it takes the current HOST and App.context.
     */
    public static ApiRequestHelper getInstance() {
        return new ApiRequestHelper();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
