/*
 * Builds white, rounded, centred dialogs in code, with no title, 80% of the screen wide, and not
 * cancelled by outside touches. The private constructor makes a card holding only the message.
 * Each static factory then appends rows to that card: a divider and a button row, or a spinner for
 * the wait dialog. It shows the dialog only while the activity is not finishing. The dialog is
 * returned even when it was not shown, so callers can still keep it and dismiss it later.
 */
package com.tech.zkai.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Centred message dialogs. With showCancel a "取消" button sits left of the OK button; OK closes
 * the dialog, then calls the listener with the dialog and the OK text. cancel() is safe twice.
 */
public class DialogFactory extends Dialog {

    public interface OnDialogClickListener {
        void onOKClick(DialogFactory dialog, String text);
    }

    private final Activity activity;
    private final LinearLayout content;

    /**
     * Lays out the vertical card with the message alone; the factories reach the private content
     * field to add their rows under or above it.
     */
    private DialogFactory(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        content.setBackground(bg);
        TextView messageTv = new TextView(activity);
        messageTv.setText(message);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageTv.setTextColor(Color.parseColor("#333333"));
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(dp(20), dp(24), dp(20), dp(24));
        content.addView(messageTv);
        setContentView(content);
        setCanceledOnTouchOutside(false);
        // This is guarded in case there is no window. The transparent background lets the card's
        // rounded corners show. The width is 80% of the screen pixels, so a 1080 px screen gives
        // 864 px.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates the result, so 12 dp at density
     * 2.75 gives 33 px.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private TextView addButton(LinearLayout row, String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        // Width 0 with weight 1 splits the row evenly, so two buttons take half each and a lone OK
        // button fills the row.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private DialogFactory showIfAlive() {
        // A finishing activity gets no shown dialog, but the caller still receives the built one.
        if (!activity.isFinishing()) {
            show();
        }
        return this;
    }

    public static DialogFactory newDialogIos(Activity activity, String message, final String okText, boolean showCancel,
                                             final OnDialogClickListener listener) {
        final DialogFactory dialog = new DialogFactory(activity, message);
        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // A 1-pixel divider between the message and the button row.
        dialog.content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(activity);
        dialog.content.addView(row);
        // Added before OK, which puts the cancel button on the left.
        if (showCancel) {
            dialog.addButton(row, "取消", Color.parseColor("#999999")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        dialog.addButton(row, okText, Color.parseColor("#1e90ff")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss comes first, so the dialog is already closed when the listener
                // receives it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOKClick(dialog, okText);
                }
            }
        });
        return dialog.showIfAlive();
    }

    public static DialogFactory newDialogIos(Activity activity, String message, boolean showCancel) {
        // Shortcut with the default OK text and no listener, so OK only closes the dialog.
        return newDialogIos(activity, message, "确定", showCancel, null);
    }

    public static DialogFactory newDialogIos(Activity activity, String message, boolean showCancel, OnDialogClickListener listener) {
        return newDialogIos(activity, message, "确定", showCancel, listener);
    }

    /** A notice with one OK button. */
    public static DialogFactory exitDialogIos(Activity activity, String message) {
        return newDialogIos(activity, message, "确定", false, null);
    }

    /** A confirmation with "取消" and "确定". */
    public static DialogFactory exitDialogIos(Activity activity, String message, OnDialogClickListener listener) {
        return newDialogIos(activity, message, "确定", true, listener);
    }

    /** A "please wait" dialog with a spinner and no buttons; the caller cancels it. */
    public static DialogFactory newReustDialog(Activity activity, String message) {
        DialogFactory dialog = new DialogFactory(activity, message);
        ProgressBar bar = new ProgressBar(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = dialog.dp(24);
        // Index 0 places the spinner above the message, and the top margin keeps it off the card's
        // edge.
        dialog.content.addView(bar, 0, lp);
        // The back key cannot close it either, on top of the constructor's refusal of outside
        // touches.
        dialog.setCancelable(false);
        return dialog.showIfAlive();
    }
}
