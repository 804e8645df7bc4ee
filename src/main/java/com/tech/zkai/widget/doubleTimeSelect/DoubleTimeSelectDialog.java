/*
 * Keeps two calendars, start and end, and one set of number wheels that edits whichever calendar
 * the editingEnd flag points at. Every wheel change and tab tap first saves the wheels into the
 * current calendar. It then loads the chosen calendar back into the wheels and rewrites both tab
 * texts, and this save-then-load order keeps the two values apart. Hidden wheels still hold values
 * and are saved, so hours and minutes keep what the parsed dates had. confirm compares the
 * formatted values, so fields the format leaves out do not count.
 */
package com.tech.zkai.widget.doubleTimeSelect;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a start and an end time. Two tabs on top show both values in the given format and choose
 * which one the wheels (year, month, day if showDay, hour and minute if showTime) edit. "确定"
 * hands both back in the format, unless the start is after the end. Empty or unreadable
 * start/end texts start from currentDate.
 */
public class DoubleTimeSelectDialog extends Dialog {

    public interface OnDateSelectFinished {
        void onSelectFinished(String startTime, String endTime);
    }

    private final Activity activity;
    private final SimpleDateFormat format;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final TextView startTv;
    private final TextView endTv;
    private final NumberPicker year, month, day, hour, minute;
    private boolean editingEnd;
    /**
     * May stay null, in which case a passing confirm just closes the dialog.
     */
    private OnDateSelectFinished onDateSelectFinished;

    public DoubleTimeSelectDialog(Activity activity, boolean showTime, boolean showDay, String format, String currentDate,
                                  String startDate, String endDate) {
        super(activity);
        this.activity = activity;
        this.format = new SimpleDateFormat(format, Locale.CHINA);
        // currentDate falls back to now, and start and end each fall back to the parsed
        // currentDate.
        Date current = parse(currentDate, new Date());
        start.setTime(parse(startDate, current));
        end.setTime(parse(endDate, current));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabs = new LinearLayout(activity);
        startTv = tab(tabs, false);
        endTv = tab(tabs, true);
        root.addView(tabs);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from 20 before this year to 5 after, widened to include both parsed dates, so
        // load never has a year clamped; a start 30 years back lowers the minimum to that year.
        year = wheel(wheels, Math.min(thisYear - 20, Math.min(start.get(Calendar.YEAR), end.get(Calendar.YEAR))),
                Math.max(thisYear + 5, Math.max(start.get(Calendar.YEAR), end.get(Calendar.YEAR))), true);
        month = wheel(wheels, 1, 12, true);
        // Starts at 1..31; load narrows the maximum to the current month's length.
        day = wheel(wheels, 1, 31, showDay);
        hour = wheel(wheels, 0, 23, showTime);
        minute = wheel(wheels, 0, 59, showTime);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(activity);
        button(buttons, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        button(buttons, "确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(buttons);
        setContentView(root);
        // Fills the wheels from the start value; otherwise they would show their minimums until
        // the first tap.
        recoverButtonState();
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        this.onDateSelectFinished = onDateSelectFinished;
    }

    /** Back to editing the start time. */
    public void recoverButtonState() {
        editingEnd = false;
        load();
    }

    private Date parse(String text, Date fallback) {
        try {
            // Null or unreadable text throws, and every such failure yields the fallback.
            return format.parse(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private TextView tab(LinearLayout parent, final boolean isEnd) {
        TextView tv = new TextView(activity);
        tv.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        tv.setPadding(0, 30, 0, 30);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the wheels into the side being left before switching, so that side's edits
                // are kept.
                save();
                editingEnd = isEnd;
                load();
            }
        });
        parent.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private TextView button(LinearLayout parent, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setPadding(0, 30, 0, 30);
        parent.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, boolean visible) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps the picker's text field from taking focus, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(visible ? View.VISIBLE : View.GONE);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // Each scroll writes through and reloads, which also resets the day wheel's
                // maximum when the month or year changes.
                save();
                load();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /** Wheels into the calendar being edited. */
    private void save() {
        Calendar c = editingEnd ? end : start;
        // Setting day 1 first stops a month change from rolling over. With day 31 and the month
        // wheel moved to 2 in a 28-day February, the month becomes February, the maximum is 28,
        // and the day becomes 28 rather than a date in March.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year.getValue());
        c.set(Calendar.MONTH, month.getValue() - 1);
        // Clamps the wheel's day to the month's length, so 31 in a 30-day month becomes 30.
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        c.set(Calendar.MINUTE, minute.getValue());
    }

    /** The calendar being edited into the wheels, and both values into the tabs. */
    private void load() {
        Calendar c = editingEnd ? end : start;
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // The maximum changes before setValue because NumberPicker clamps values outside its
        // range.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        startTv.setText("开始时间\n" + format.format(start.getTime()));
        endTv.setText("结束时间\n" + format.format(end.getTime()));
        startTv.setTextColor(editingEnd ? Color.GRAY : Color.parseColor("#1e90ff"));
        endTv.setTextColor(editingEnd ? Color.parseColor("#1e90ff") : Color.GRAY);
    }

    private void confirm() {
        save();
        String startText = format.format(start.getTime());
        String endText = format.format(end.getTime());
        // Compares the values as they read back from the formatted text, so under a date-only
        // format the same day at different hours counts as equal. A failed parse uses the raw
        // calendar time instead.
        if (parse(startText, start.getTime()).after(parse(endText, end.getTime()))) {
            Toast.makeText(activity, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (onDateSelectFinished != null) {
            onDateSelectFinished.onSelectFinished(startText, endText);
        }
        // Reached only after a passing check; a failing check leaves the dialog open for
        // correction.
        dismiss();
    }
}
