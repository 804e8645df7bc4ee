/*
 * Provides reusable Rx transformers for HTTP calls. One moves subscription and unsubscription to
 * the IO scheduler and delivers results on the Android main thread. The other parses a raw
 * response body with fastjson into HttpResponseBean and turns any non-success result into a
 * ReloginException error. A server state of 80000024 also calls
 * ActivityUtils.removeExceptMainActivitys and opens LoginActivity before that error is emitted.
 */
package com.tech.zkai.base.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.utils.ActivityUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * 应用调度器
     *
     * @return composed Observable
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 处理请求结果
     *
     * @param <T> data
     * @return composed Observable
     */
    public static <T> Observable.Transformer<ResponseBody, T> handleResult() {
        return new Observable.Transformer<ResponseBody, T>() {
            @Override
            public Observable<T> call(Observable<ResponseBody> httpResponseObservable) {
                return httpResponseObservable
                        .flatMap(new Func1<ResponseBody, Observable<T>>() {
                            @Override
                            public Observable<T> call(ResponseBody responseBody) {
                                try {
                                    // bytes() reads the whole body into memory and throws
                                    // IOException if reading fails, and new String decodes it with
                                    // the platform default charset.
                                    String body = new String(responseBody.bytes());
                                    HttpResponseBean httpResult = JSON.parseObject(body, HttpResponseBean.class);
                                    if (httpResult != null && httpResult.isSuccess()) {
                                        // The bean itself is emitted under an unchecked cast, so
                                        // subscribers get HttpResponseBean at runtime whatever T
                                        // is.
                                        return Observable.just((T) httpResult);
                                    }
                                    // When the body parses to null, a placeholder bean is made so
                                    // the error below still has a message.
                                    if (httpResult == null) {
                                        httpResult = new HttpResponseBean();
                                        httpResult.setMessage(APPApplication.getApp().getString(R.string.date_to_bean_error));
                                    } else if (httpResult.getState() == 80000024) {//重新登录
                                        ActivityUtils.removeExceptMainActivitys();
                                        Intent intent = new Intent(APPApplication.getAppContext(), LoginActivity.class);
                                        // NEW_TASK is required because the start comes from the
                                        // application context rather than an activity, and
                                        // CLEAR_TOP drops activities above an existing
                                        // LoginActivity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("from","80000024");
                                        APPApplication.getAppContext().startActivity(intent);
                                    }
                                    // Every non-success path, the relogin case included, ends as a
                                    // ReloginException, so BaseSubscriber shows its message
                                    // unchanged.
                                    return Observable.error(new ReloginException(httpResult.getMessage()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return Observable.error(new ReloginException(APPApplication.getApp().getString(R.string.server_back_error)));
                                }

                            }
                        });
            }
        };
    }
}
