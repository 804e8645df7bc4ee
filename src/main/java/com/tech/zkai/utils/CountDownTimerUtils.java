package com.tech.zkai.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the "send code" button, which stays disabled until the time is up. */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mView;

    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mView.setText("重新获取");
        mView.setEnabled(true);
    }
}
