// Stand-in for sunfusheng MarqueeView 1.3 (com.sunfusheng.marqueeview): one TextView child showing the
// current text of the list; it moves to the next text every 3 s while attached to a window (no
// animation). A click reports onItemClick(current position, the TextView).
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Here a FrameLayout with a single TextView, whereas the library's MarqueeView is a ViewFlipper
 * that flips between views.
 */
public class MarqueeView extends FrameLayout {
    private final TextView textView;
    private List<? extends CharSequence> texts = new ArrayList<>();
    private int position;
    private OnItemClickListener listener;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            show(position + 1);
            postDelayed(this, 3000);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach FrameLayout here; the library reads its own styled attributes,
     * such as the flip interval and text size, from them.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !texts.isEmpty()) {
                    listener.onItemClick(position, textView);
                }
            }
        });
        addView(textView);
    }

    public void startWithList(List<? extends CharSequence> list) {
        texts = list == null ? new ArrayList<CharSequence>() : list;
        show(0);
        restart();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void show(int index) {
        position = texts.isEmpty() ? 0 : index % texts.size();
        textView.setText(texts.isEmpty() ? "" : texts.get(position));
    }

    private void restart() {
        removeCallbacks(flip);
        if (texts.size() > 1 && isAttachedToWindow()) {
            postDelayed(flip, 3000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
