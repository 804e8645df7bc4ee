/*
 * Static helpers shared by the app: string null checks, toasts from any thread, click throttling,
 * package version lookups, date formatting, wake and unlock, camera and gallery intents, picture
 * shrinking and rounding, and turning a content Uri into a file path. The only state is
 * lastClickTime, used by isFastClick; the date helpers build a fresh formatter on each call.
 * getRealPath relies on FileManager, copying Uri content into its picture folder when the provider
 * gives no path.
 */
package com.tech.zkai.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers used all over the app: text checks, toasts, version info, dates and picture files.
 */
public class Utils {

    /**
     * Time of the last click that isFastClick let through; it is shared across the whole app, so
     * throttling is global, not per button.
     */
    private static long lastClickTime;

    public static boolean isEmpty(String s) {
        // Blank text such as "  " also counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static String IsNullString(String s) {
        return s == null ? "" : s;
    }

    /** Shows a toast (long when longToast is true); safe to call from any thread. */
    public static void makeEventToast(final Context context, final String message, final boolean longToast) {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        // A Toast needs a Looper thread, so calls from other threads are posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** True when called again within millis of the last accepted call (that call is ignored). */
    public static synchronized boolean isFastClick(int millis) {
        long now = System.currentTimeMillis();
        // E.g. with millis 500 and the last accepted click at 1000 ms, a call at 1300 returns true
        // and leaves lastClickTime at 1000, while a call at 1600 is accepted and stores 1600.
        if (now - lastClickTime < millis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // If the package lookup fails this returns null, which the version getters turn into
            // "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLocalVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getLocalVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Time stamp for file names. */
    public static String formatDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String formatDate(Object date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** Formats a Date, epoch millis (number or digit text) or returns other text as it is. */
    public static String formatDate(Object date, String pattern) {
        if (date == null) {
            return "";
        }
        // Digit-only text is treated as epoch millis, e.g. "1500000000000" becomes a Date, while
        // "2020-01-01" is returned unchanged.
        if (date instanceof String && ((String) date).matches("\\d+")) {
            date = Long.parseLong((String) date);
        }
        if (date instanceof Number) {
            date = new Date(((Number) date).longValue());
        }
        if (date instanceof Date) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format((Date) date);
        }
        return date.toString();
    }

    /** Reads the leading date in text with pattern and writes it back in the same pattern. */
    public static String string2Date(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // The round trip drops any text after the date; unreadable text comes back as given,
            // and null comes back as "".
            return format.format(format.parse(text));
        } catch (Exception e) {
            return IsNullString(text);
        }
    }

    @SuppressWarnings("deprecation")
    public static void wakeUpAndUnlock(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The wake lock releases itself after 10 seconds, so no release call is needed.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "zkai:wake");
            wl.acquire(10000);
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Disabling the keyguard needs the DISABLE_KEYGUARD permission; without it the call
            // throws and the catch logs it.
            km.newKeyguardLock("zkai").disableKeyguard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the camera, which writes the photo to outputPath. */
    public static void takePicture(Activity activity, int requestCode, String outputPath) {
        File file = new File(outputPath);
        // From Android 7 the camera app cannot be given a file: Uri, so a FileProvider content Uri
        // is passed along with write permission.
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the gallery with a square crop of outX x outY returned as the "data" bitmap. */
    public static void selectPhoto(Activity activity, int outX, int outY, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The crop, aspect and output extras are read by gallery apps that support cropping; other
        // apps ignore them, and "data" may then be absent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        // return-data puts the cropped bitmap into the result Intent's extras, so outX and outY
        // should stay small enough for the Binder transaction limit.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created first; quality 100 keeps JPEG loss minimal at the
            // cost of file size.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shrinks the picture at path to at most 1280 px a side, saved back as JPEG quality 80. */
    public static void compreeFileAndBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        // Decoding at the reduced sample size keeps memory bounded; the same path is then
        // overwritten with the smaller JPEG.
        Bitmap bitmap = compressBitmap(path, 1280, 1280);
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Decodes the picture at path, subsampled so it is not much larger than w x h. */
    public static Bitmap compressBitmap(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more still leaves a side at or above the target.
        // E.g. 4000x3000 against 1280x1280: 4000/2=2000 is at least 1280, so the sample becomes 2;
        // then 4000/4=1000 and 3000/4=750 are both below, so it stays 2 and decodes as 2000x1500.
        while (options.outWidth / (sample * 2) >= w || options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest centred circle of the bitmap, outside transparent. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its centre lines up with the circle's centre; e.g. a 200x100 bitmap
        // moves left by 50, and the circle of radius 50 covers the middle square.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** File path of a content or file Uri; content that has no path is copied to the image dir. */
    public static String getRealPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only some providers fill the DATA column with a path; an empty value, a missing column
        // or a query error all fall through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!isEmpty(path)) {
                    return path;
                }
            }
        } catch (Exception e) {
            // no DATA column: copy below
        }
        String dir = FileManager.getFileManager().createImgDir();
        if (dir == null) {
            return null;
        }
        // A timestamped name plus the Uri's last segment keeps copies apart, and new
        // File(..).getName strips any folders inside that segment.
        File file = new File(dir, "media_" + formatDate() + "_" + (uri.getLastPathSegment() == null ? "" : new File(uri.getLastPathSegment()).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks; a stream error or a null stream returns null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
