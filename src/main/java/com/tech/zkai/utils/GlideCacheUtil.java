/*
 * Reports and empties Glide's image cache through one shared, lazily created instance. Both
 * operations use the same folder, Glide's default disk cache directory under the app cache dir.
 * getCacheSize walks it recursively to total the file lengths. clearImageAllCache asks Glide to
 * clear its memory and disk caches, then deletes whatever is left of the folder.
 */
package com.tech.zkai.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/** Size and clearing of Glide's image cache. */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    private static File cacheDir(Context context) {
        // Both methods use this path, so the reported size covers the same files that clearing
        // removes.
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    public String getCacheSize(Context context) {
        double size = folderSize(cacheDir(context));
        String[] units = {"Byte", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB; e.g. 3,670,016 bytes
        // becomes 3584 KB, then 3.5, printed as "3.5MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /** Clears the memory cache now and the disk cache on a worker thread. */
    public void clearImageAllCache(final Context context) {
        try {
            // Glide expects clearMemory on the main thread and clearDiskCache off it, hence the
            // split between this call and the new thread.
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removes anything left after Glide's own clearing, deepest entries first, then
                // the folder itself.
                deleteFolder(cacheDir(context));
            }
        }).start();
    }

    private static long folderSize(File file) {
        // A missing folder counts as 0, and a folder whose listFiles gives null adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static void deleteFolder(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolder(f);
            }
        }
        file.delete();
    }
}
