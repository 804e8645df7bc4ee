// Stand-in for Tencent X5 (tbssdk): the X5 page client (see WebView: called from the system WebView's client).
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** false = the WebView loads the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
