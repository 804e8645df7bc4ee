// Stand-in for the time selector (org.feezu.liuli.timeselector, the app's customised copy): set(...)
// opens a dialog with a year and a month picker (tags "year" / "month"), starting at the date in the
// target's text (read with the pattern; else today). "确定" writes the picked month, formatted with the
// pattern, into the target TextView; "取消" leaves it. Only MODE.YM exists.
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePikerUnit {
    private static final TimePikerUnit INSTANCE = new TimePikerUnit();

    public static TimePikerUnit getinstent() {
        return INSTANCE;
    }

    public void set(View clickView, final TextView target, TimeSelector.MODE mode, String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(target.getText().toString()));
        } catch (ParseException e) {
            // not a date in this pattern: start at today
        }
        Context context = clickView.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        final NumberPicker year = picker(row, "year", 1970, 2100, calendar.get(Calendar.YEAR));
        final NumberPicker month = picker(row, "month", 1, 12, calendar.get(Calendar.MONTH) + 1);
        new AlertDialog.Builder(context).setView(row).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.clear();
                        calendar.set(year.getValue(), month.getValue() - 1, 1);
                        target.setText(format.format(calendar.getTime()));
                    }
                }).show();
    }

    private NumberPicker picker(LinearLayout row, String tag, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setTag(tag);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        row.addView(picker);
        return picker;
    }
}
