/*
 * Shows a countdown as text. startCountDown splits a millisecond total into hour, minute and
 * second fields, then a CountDownTimer calls updateTime about once a second. updateTime steps the
 * fields down by one second and builds the display string in the chosen format. The string travels
 * through a Message to the handler, which widens the view to fit it, sets the text and sets a
 * content description built from the same fields. An optional TimeListener hears when each
 * countdown starts and finishes.
 */
package com.dorbebex.club.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.DensityUtils;
import unnamed.Nullable;
import unnamed.ViewTextUtils;

@SuppressLint("AppCompatCustomView")
public class TimeRunTextView extends TextView {
    public CountDownTimer countDownTimer;
    /**
     * 时
     */
    public long hours;
    /**
     * 分
     */
    public long minutes;
    /**
     * 秒
     */
    public long seconds;
    /**
     * Chooses the display style: "2" gives zero-padded HH:MM:SS, and "1" or any other value gives
     * hours, minutes and seconds each followed by 时, 分 or 秒.
     */
    public String format = "1";
    public TimeListener timeListener;

    public TimeRunTextView(Context context) {
        super(context);
    }

    public TimeRunTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRunTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Steps the three fields down by one second, borrowing from the next field up: 1:00:00 becomes
     * 0:59:59 and 0:05:00 becomes 0:04:59. When all three are zero they stay zero.
     */
    public final void updateTime() {
        if (seconds == 0
                && minutes == 0) {
            if (hours != 0) {
                hours--;
                minutes = 59;
                seconds = 59;
            }
        } else {
            if (seconds == 0) {
                minutes--;
                seconds = 59;
            } else {
                seconds--;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        switch (format) {
            case "1":
            default:
                stringBuilder.append(hours).append("时").append(minutes).append("分").append(seconds).append("秒");
                break;
            case "2":
                stringBuilder.append(padTwoDigits(hours)).append(":").append(padTwoDigits(minutes)).append(":").append(padTwoDigits(seconds));
                break;
        }

        // The text goes through the handler rather than straight to the view, so setText and the
        // width change run on the looper the handler was bound to when the view was built.
        Message message = Message.obtain();
        message.obj = stringBuilder.toString();
        handler.sendMessage(message);
    }

    @SuppressLint("SetTextI18n")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String updateText = (String) msg.obj;
            int textWidth = ViewTextUtils.getTextWidth(getPaint(), updateText);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                // Widens the view to the measured text plus horizontal padding and a 4dp margin,
                // so the width follows each new string's length.
                layoutParams.width = textWidth + getPaddingLeft() + getPaddingRight() + DensityUtils.dp2px(4.0F);
            }
            setText(updateText);
            // The spoken description reads the fields when the message is handled, not the message
            // text, and uses the hours-minutes-seconds wording in either format.
            setContentDescription(hours + "小时" + minutes + "分" + seconds + "秒");
        }
    };

    public String padTwoDigits(long value) {
        return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    public void startCountDown(long time) {
        // Milliseconds below a whole second are dropped: 3725000 ms gives 3725 s, split into 1
        // hour, 2 minutes and 5 seconds.
        long totalTime = time / 1000;
        hours = totalTime / 3600;
        minutes = (totalTime % 3600) / 60;
        seconds = totalTime % 60;
        // Any running timer is cancelled first, so only one timer decrements these fields at a
        // time.
        cancelCountDown();
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime();
            }

            @Override
            public void onFinish() {
                if (timeListener != null) {
                    timeListener.onFinish();
                }
            }
        };
        if (timeListener != null) {
            timeListener.onStart();
        }
        countDownTimer.start();
    }

    public void startCountDownWithFormat(long time, String format) {
        if (!TextUtils.isEmpty(format)) {
            this.format = format;
        }
        startCountDown(time);
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setTimeViewListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public interface TimeListener {
        /**
         * 倒计时开始监听
         */
        void onStart();

        /**
         * 倒计时完成监听
         */
        void onFinish();
    }
}
