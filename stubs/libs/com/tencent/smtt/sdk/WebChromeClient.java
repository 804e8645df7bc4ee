// Stand-in for Tencent X5 (tbssdk): the X5 chrome client (see WebView: called from the system WebView's client).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
