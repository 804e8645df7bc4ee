/*
 * Hosts a full-width horizontal progress bar, 3 dp tall at the top-left corner, inside the X5 web
 * view and feeds it from the chrome client's progress callback. Every client set through
 * setWebChromeClient is wrapped. The bar keeps updating, and the caller's own onProgressChanged
 * still runs afterwards. The bar is hidden at 100 and shown again for any lower value.
 */
package com.tech.zkai.widget.X5WebView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** X5 WebView with a thin load progress bar along its top edge, hidden once the page is loaded. */
@SuppressWarnings("deprecation")
public class ProgressX5WebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressX5WebView(Context context) {
        this(context, null);
    }

    public ProgressX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        // This goes through the override below, so the bar is fed even when no caller ever sets a
        // client.
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // A reload that reports progress below 100 makes the hidden bar visible again.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }
        });
    }
}
