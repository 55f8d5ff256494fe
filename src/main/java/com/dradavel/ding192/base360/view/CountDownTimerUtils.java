/*
 * Countdown that disables a text view and shows the remaining whole seconds on each tick, then
 * re-enables it with a retry label when time runs out; the owner starts it with start().
 */
package com.dradavel.ding192.base360.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView          显示倒计时的按钮
     * @param millisInFuture    总时长(毫秒)
     * @param countDownInterval 间隔(毫秒)
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        // Rounds up so the label never reads 0 while time remains: 59001 ms shows 60, 1 ms shows
        // 1.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
