/*
 * Resolves the app's picture folder through one lazily built shared instance, preferring external
 * app storage and falling back to an "images" folder in internal storage.
 */
package com.tech.zkai.utils;

import android.content.Context;
import android.os.Environment;

import com.tech.zkai.app.APPApplication;

import java.io.File;

public class FileManager {

    private static FileManager fileManager;

    public static synchronized FileManager getFileManager() {
        if (fileManager == null) {
            fileManager = new FileManager();
        }
        return fileManager;
    }

    /** The app's picture folder, created if needed, as a path ending in a separator; null on failure. */
    public String createImgDir() {
        Context context = APPApplication.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable, so internal storage
        // is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        // mkdirs runs only when the folder is missing; a false result there means it could not be
        // made.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
