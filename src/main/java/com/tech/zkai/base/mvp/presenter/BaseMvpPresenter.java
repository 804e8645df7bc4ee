package com.tech.zkai.base.mvp.presenter;

import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.http.BaseSubscriber;
import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.http.RxUtil;
import com.tech.zkai.base.mvp.RxPresenter;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscription;

/**
 * The one presenter every screen uses. Each request answers the attached view on the main thread
 * with onSuccess(bean, path) or onError(message, path), and dismisses the progress dialog first.
 */
public class BaseMvpPresenter extends RxPresenter<BaseMvpContract.View> {

    @Inject
    public BaseMvpPresenter() {
    }

    /**
     * Form-encoded POST of params to baseUrl + path. A null value is left out (Retrofit refuses
     * nulls in a field map), e.g. the roomId of an SMS-mode room binding.
     */
    public void requestCompleteUrl(String baseUrl, String path, Map<String, Object> params) {
        params.values().removeIf(java.util.Objects::isNull);
        BaseSubscriber<HttpResponseBean> subscriber = answer(path);
        addSubscribe(subscriber);
        retrofitHelper.PostBaseUrl(baseUrl, path, params, subscriber);
    }

    /**
     * Multipart POST: every file under the part name fileKey, with the given media type, plus the
     * text params. May be called from a worker thread.
     */
    public Subscription uploadFiles(String baseUrl, String path, String fileKey, List<File> files,
                                    Map<String, String> params, String mediaType) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse(mediaType), file)));
        }
        BaseSubscriber<HttpResponseBean> subscriber = answer(path);
        addSubscribe(subscriber);
        return RetrofitHelper.setBaseUrl(baseUrl).upload(path, parts)
                .compose(RxUtil.<ResponseBody>rxSchedulerHelper())
                .compose(RxUtil.<HttpResponseBean>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Anonymous subclass, so that BaseSubscriber reads HttpResponseBean as its type argument.
     */
    private BaseSubscriber<HttpResponseBean> answer(final String path) {
        return new BaseSubscriber<HttpResponseBean>() {
            @Override
            public void onNextT(HttpResponseBean data) {
                DialogMaker.dismissProgressDialog();
                if (mView != null) {
                    mView.onSuccess(data, path);
                }
            }

            @Override
            public void onErrorT(String msg) {
                DialogMaker.dismissProgressDialog();
                if (mView != null) {
                    mView.onError(msg, path);
                }
            }
        };
    }
}
