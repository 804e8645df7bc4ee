package com.tech.zkai.ui;

/**
 * Web page of a scanned code: extra "menuSkipBean" with the scanned text as url and a title.
 */
public class X5WebViewScanActivity extends X5WebViewSystemActivity {

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }
}
