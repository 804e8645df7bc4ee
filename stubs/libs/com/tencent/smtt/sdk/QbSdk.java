// Stand-in for Tencent X5 (tbssdk): the X5 core set-up. There is no X5 core here, so it reports that
// the core is not there (onViewInitFinished(false)); X5 WebViews then run on the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
