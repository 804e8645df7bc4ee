/*
 * Base RxJava subscriber that turns failures into user-facing message strings and hands each
 * non-null result to subclasses after a JSON round trip. The constructor reads the subclass's
 * first generic type argument and builds a Task for it. onNext serializes the incoming value with
 * fastjson and lets the Task parse it back into that type before calling onNextT. onError maps
 * known exception types to fixed messages and passes the text to onErrorT.
 */
package com.tech.zkai.base.http;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Task<T> resultTask;

    private String msg;

    public BaseSubscriber() {
        super();
        // A subclass declared as extends BaseSubscriber<UserBean> yields UserBean here, while one
        // that extends the raw type yields Object.class.
        Type type = getSuperClassGenricType(getClass(), 0);
        resultTask = new Task<>(type);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // ReloginException already carries display text from the server or from string resources,
        // so its message is passed on unchanged.
        if (e instanceof ReloginException) {
            msg = e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络请求超时，请重试";
        } else if (e instanceof ConnectException) {
            msg = "网络中断，请检查您的网络状态";
        } else if (e instanceof NullPointerException) {
            msg = "系统后台出错，稍后重试！";
        } else if (e instanceof HttpException) {
            msg = "网络中断，请检查您的网络状态";
        } else if (e instanceof UnknownHostException) {
            msg = "网络错误，请检查您的网络后重试";
        } else {
            msg = e.getMessage();
        }
        onErrorT(msg);
    }

    @Override
    public void onNext(T data) {
        // Null values are dropped without calling onNextT.
        if (data == null) {
            return;
        }
        resultTask.setJson(JSONObject.toJSONString(data));
        onNextT(resultTask.getResult());
    }

    public abstract void onNextT(T data);

    public abstract void onErrorT(String msg);

    public static Type getSuperClassGenricType(Class clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Type)) {
            return Object.class;
        }
        return params[index];
    }
}
