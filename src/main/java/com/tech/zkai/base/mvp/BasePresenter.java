package com.tech.zkai.base.mvp;

/**
 * Presenter contract: the screen attaches itself after injection and detaches when it goes away.
 */
public interface BasePresenter<T> {

    void attachView(T view);

    void detachView();
}
