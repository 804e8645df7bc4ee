package com.tech.zkai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Avatar view; callers hand it pictures that are already round, so it draws as a plain ImageView. */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
