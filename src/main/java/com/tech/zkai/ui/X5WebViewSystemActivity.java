/*
 * Web screen on the Tencent X5 web view. initEventAndData binds the title and web view and
 * installs the link handler, then calls load(), the hook subclasses override to choose what to
 * load. The Back key steps back through page history before closing, and onDestroy destroys the
 * web view.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.X5WebView.ProgressX5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web page of a menu entry: extra "menuSkipBean" (MenuSkipBean), whose title and url are shown.
 * X5WebViewScanActivity and X5WebViewPayActivity reuse it and change only what is loaded.
 */
public class X5WebViewSystemActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    /**
     * Protected so subclass load() methods can set the title and load their own url.
     */
    protected TextView titleName;
    protected ProgressX5WebView webView;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_x5_webview;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.web_filechooser);
        findViewById(R.id.left_btn).setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非 http(s) 链接交给其他应用
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // no app for this scheme
                    }
                    return true;
                }
                // False lets the web view load http(s) links itself.
                return false;
            }
        });
        // Runs after the client is set, so links from the first page already pass through it.
        load();
    }

    /**
     * Shows the title and loads the url of the "menuSkipBean" extra (an empty url loads nothing).
     */
    protected void load() {
        MenuSkipBean bean = (MenuSkipBean) getIntent().getSerializableExtra("menuSkipBean");
        // With no extra, neither title nor page is loaded.
        if (bean == null) {
            return;
        }
        titleName.setText(bean.getTitle());
        if (!Utils.isEmpty(bean.getUrl())) {
            webView.loadUrl(bean.getUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While there is page history, Back goes one page back; only then does default handling
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Null if the screen is destroyed before initEventAndData ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String what) {
    }

    @Override
    public void onError(String message, String what) {
    }
}
