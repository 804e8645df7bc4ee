package com.tech.zkai.utils;

import android.app.Activity;
import android.content.Intent;

/** Picks a picture or a video from the gallery and gives back its file path. */
public class SelectMediaUtil {

    public enum SelectType {image, video}

    public static final int REQUEST_IMAGE = 111;
    public static final int REQUEST_VIDEO = 112;

    private static SelectMediaUtil instance;

    public static synchronized SelectMediaUtil getInstance() {
        if (instance == null) {
            instance = new SelectMediaUtil();
        }
        return instance;
    }

    /** Opens the gallery for the type; the result comes back with request code 111 or 112. */
    public void select(Activity activity, SelectType type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type == SelectType.video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, type == SelectType.video ? REQUEST_VIDEO : REQUEST_IMAGE);
    }

    /** The file path of the picked or recorded media, or null when nothing came back. */
    public String onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return Utils.getRealPath(data.getData(), activity);
    }
}
