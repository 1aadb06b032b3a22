/*
 * Activity with four package-visible view fields and no code of its own: no layout is set and
 * nothing fills the fields here.
 */
package com.elnoza.kechengbiao.activity.schedule.config;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * 旧的个性化设置页，只剩绑定类用到的控件；在用的是 ConfigActivity1
 */
public class ConfigActivity extends Activity {

    TextView mAlphaTextView;
    CardView mCardView;
    ImageView mBgImageView;
    SeekBar seekBar;
}
