package com.tech.zkai.ui;

import com.tech.zkai.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay page: extras "url" (the pay url) and "referer", sent as the Referer header.
 */
public class X5WebViewPayActivity extends X5WebViewSystemActivity {

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void load() {
        titleName.setText("支付");
        String referer = getIntent().getStringExtra("referer");
        Map<String, String> headers = new HashMap<>();
        if (!Utils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        webView.loadUrl(getIntent().getStringExtra("url"), headers);
    }
}
