package com.tech.zkai.base.mvp.contract;

import com.tech.zkai.base.bean.HttpResponseBean;

/**
 * Contract between the screens and BaseMvpPresenter.
 */
public interface BaseMvpContract {

    /**
     * Both callbacks run on the main thread. `what` is the relative path the request was sent to.
     */
    interface View {

        void onSuccess(HttpResponseBean bean, String what);

        void onError(String message, String what);
    }
}
