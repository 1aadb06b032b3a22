/*
 * Turns a button into a once-per-second countdown. start disables it and a Timer posts a tick to
 * the UI thread each second; each tick lowers count and reports through showText. At zero the
 * button is re-enabled, count restored and the timer stopped. The starting value comes from the
 * count_down_time XML attribute, and clicks go to the ClickEvent the host sets, so setClickEvent
 * and setshowText are needed before the button is clicked or started.
 */
package com.elnoza.kechengbiao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.elnoza.kechengbiao.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时按钮
 */
public class CountDownButton extends AppCompatButton {

    private int time;
    private int count;
    private Button button;
    private showText showText;
    private ClickEvent mClickEvent;
    private Timer timer;
    private TimerTask timertask;
    /**
     * Runs countTime on the main thread, since the Timer thread must not touch views.
     */
    private Runnable timerun = new Runnable() {
        @Override
        public void run() {
            countTime();
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = this;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        time = typedArray.getInt(R.styleable.CountDownButton_count_down_time, 0);
        typedArray.recycle();
        count = time;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickEvent.buttonClick();
            }
        });
    }

    public void setClickEvent(ClickEvent clickEvent) {
        this.mClickEvent = clickEvent;
    }

    private void countTime() {
        // With time 60 the first tick fires at once and gives 59, so count reaches 0 on the
        // sixtieth tick, about 59 seconds after start.
        count--;
        showText.showing();
        if (count <= 0) {
            button.setEnabled(true);
            count = time;
            showText.endshow();
            cancel();
        }
    }

    public void setshowText(showText text) {
        this.showText = text;
    }

    public void start() {
        // count equals time only while no countdown runs, so calling start again mid-countdown
        // does nothing.
        if (count == time) {
            timer = new Timer();
            timertask = new TimerTask() {
                @Override
                public void run() {
                    button.post(timerun);
                }
            };
            timer.schedule(timertask, 0, 1 * 1000);
            button.setEnabled(false);
        }
    }

    public void cancel() {
        // Nulling both lets a later start build a fresh Timer, since a cancelled Timer cannot
        // schedule again.
        if (timer != null && timertask != null) {
            timertask.cancel();
            timer.cancel();
            timer = null;
            timertask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A closed screen takes its countdown with it.
        cancel();
        super.onDetachedFromWindow();
    }

    public interface ClickEvent {
        void buttonClick();
    }

    public interface showText {
        void showing();

        void endshow();
    }
}
