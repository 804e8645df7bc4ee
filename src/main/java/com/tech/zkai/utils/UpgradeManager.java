/*
 * Runs the in-app update flow for one server-reported version. checkUpdateInfo shows the offer.
 * download starts a worker thread that streams the file through fetch while posting percent
 * progress to the UI thread. Back on the UI thread, install hands the file to the package
 * installer through a FileProvider Uri. The static inDownload flag, set before the thread starts
 * and cleared on the UI thread, blocks further offers while a download runs.
 */
package com.tech.zkai.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.tech.zkai.app.Contants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version: a dialog with the version name and description. "立即更新" downloads the
 * file from downloadUrl (progress shown) into the app's files dir under Contants.AD_Download and
 * opens the installer. Unless the update is forced ("1"/"true"), "以后再说" stores the server's
 * version code under "serverVersion" in SPUtils so that version is not offered again at start.
 * A forced update cannot be dismissed and is offered again when its download fails.
 */
public class UpgradeManager {

    /**
     * Shared by all instances, so a new UpgradeManager made during a download still sees it and
     * shows nothing.
     */
    public static volatile boolean inDownload = false;

    private final Activity activity;
    private final String downloadUrl;
    private final String versionDescribe;
    private final boolean force;
    private final int serverVersionCode;
    private final String versionName;

    private UpgradeManager(Activity activity, String downloadUrl, String versionDescribe, String forceUpdate,
                           int serverVersionCode, String versionName) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.versionDescribe = versionDescribe;
        // Only "1" or "true" in any letter case forces the update; null or any other text makes it
        // optional.
        this.force = "1".equals(forceUpdate) || "true".equalsIgnoreCase(forceUpdate);
        this.serverVersionCode = serverVersionCode;
        this.versionName = versionName;
    }

    public static UpgradeManager getUpgradeManager(Activity activity, String downloadUrl, String versionDescribe,
                                                   String forceUpdate, int serverVersionCode, String versionName) {
        return new UpgradeManager(activity, downloadUrl, versionDescribe, forceUpdate, serverVersionCode, versionName);
    }

    public void checkUpdateInfo() {
        // Showing a dialog on a finishing activity can fail, so the offer is dropped.
        if (inDownload || activity.isFinishing()) {
            return;
        }
        // setCancelable(!force) means back presses and outside taps cannot close a forced offer,
        // and with no negative button it closes only through 立即更新.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + Utils.IsNullString(versionName))
                .setMessage(Utils.IsNullString(versionDescribe))
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saved as an Integer, so it must be read back with an Integer default.
                    SPUtils.putData("serverVersion", serverVersionCode);
                }
            });
        }
        builder.show();
    }

    private void download() {
        // An empty or blank URL gives a toast and stops here, leaving inDownload false so a later
        // offer still works.
        if (Utils.isEmpty(downloadUrl)) {
            Utils.makeEventToast(activity, "下载地址无效！", false);
            return;
        }
        // Set before the thread starts, so any checkUpdateInfo call during the download returns at
        // once.
        inDownload = true;
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本...");
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Any exception, from the network or the file, leaves file null, which the UI
                    // step treats the same as a non-200 reply.
                    file = fetch(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File apk = file;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inDownload = false;
                        // The activity may have finished during the download; in that case the
                        // dismiss is skipped.
                        if (progress.isShowing() && !activity.isFinishing()) {
                            progress.dismiss();
                        }
                        if (apk == null) {
                            Utils.makeEventToast(activity, "下载失败，请稍后重试！", false);
                            if (force) {
                                // A forced update offers itself again after a failure; inDownload
                                // was cleared just before, or checkUpdateInfo would return without
                                // showing anything.
                                checkUpdateInfo();
                            }
                        } else {
                            install(apk);
                        }
                    }
                });
            }
        }).start();
    }

    private File fetch(final ProgressDialog progress) throws Exception {
        // Uses the external app files dir when there is one and the internal files dir otherwise;
        // the name carries the server version code, e.g. zkai_42.apk, so a rerun overwrites the
        // same version's file.
        File dir = new File(activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getFilesDir(),
                Contants.AD_Download);
        dir.mkdirs();
        File file = new File(dir, "zkai_" + serverVersionCode + ".apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            return null;
        }
        // getContentLength is -1 when the server sends no length; then no progress is posted and
        // the bar stays at 0.
        final long total = conn.getContentLength();
        long done = 0;
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done*100 is computed as a long before dividing; e.g. 5,000,000 of 20,000,000
                    // bytes gives 25.
                    final int percent = (int) (done * 100 / total);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.setProgress(percent);
                        }
                    });
                }
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }

    private void install(File apk) {
        try {
            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws and the catch shows a toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content Uri, and NEW_TASK starts it in
            // its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            Utils.makeEventToast(activity, "无法打开安装程序！", false);
        }
    }
}
