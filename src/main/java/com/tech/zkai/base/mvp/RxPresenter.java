package com.tech.zkai.base.mvp;

import com.tech.zkai.base.http.RetrofitHelper;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the attached view and the requests started for it. detachView drops the view and
 * unsubscribes every request still running, so no answer reaches a destroyed screen.
 */
public class RxPresenter<T> implements BasePresenter<T> {

    protected T mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Inject
    protected RetrofitHelper retrofitHelper;

    protected void addSubscribe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        mCompositeSubscription.clear();
    }
}
