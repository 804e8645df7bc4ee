/*
 * Shows a web page in an embedded X5 web view, taking its title and address from the launching
 * Intent's "title" and "url" extras. initEventAndData wires the back arrow, sets the title, opens
 * a loading dialog and then loads the page; the dialog stays up until the page reports full
 * progress. Links using http or https stay inside the view, other schemes are handed to other
 * apps, and the back key steps through the view's history before leaving the screen. The server
 * callbacks from the shared contract are left empty.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.zkai.R;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.widget.X5WebView.ProgressX5WebView;
import com.tech.zkai.widget.dialog.DialogMaker;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MessageDetailsActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.web_filechooser)
    ProgressX5WebView webFilechooser;
    @BindView(R.id.no_network)
    ImageView noNetwork;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activirt_webview_detail;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        leftBtn.setOnClickListener(this);
        noNetwork.setVisibility(View.VISIBLE);
        titleName.setText(getIntent().getStringExtra("title"));
        // This dialog is closed only by the chrome client once page progress reaches 100.
        DialogMaker.showProgressDialog(MessageDetailsActivity.this, getResources().getString(R.string.loading));
        initWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void initWebView() {
        noNetwork.setVisibility(View.GONE);
        // getStringExtra returns null when the launching Intent has no "url" extra.
        String url = getIntent().getStringExtra("url");
        webFilechooser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // non-web schemes are handed to other apps
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        webFilechooser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and only a finished load closes the dialog.
                if (newProgress == 100) {
                    DialogMaker.dismissProgressDialog();
                }
            }
        });
        webFilechooser.loadUrl(url);
    }

    @Override
    public void onSuccess(HttpResponseBean httpResponseBean, String url) {

    }

    @Override
    public void onError(String error, String url) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base teardown; the null check covers a teardown
        // that happens before views were bound.
        if (webFilechooser != null)
            webFilechooser.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键退回
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webFilechooser.canGoBack()) {
            webFilechooser.goBack();
            return true;
        }
        // With no history left, the key falls through to default handling, which leaves the
        // screen.
        return super.onKeyDown(keyCode, event);
    }
}
