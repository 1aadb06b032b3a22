/*
 * Lets the user adjust the schedule screen's look: background and grid transparency with two seek
 * bars, grid visibility with a switch, and a background picture. Each control writes its value
 * straight into the "schedule" SharedPreferences store as soon as it changes, so nothing waits for
 * the screen to close. A picture chosen through ImageUtil's photo dialog comes back through
 * onActivityResult and is written to bg_image.jpg under AppConfig.DIR_IMG. Clearing deletes that
 * same file.
 */
package com.elnoza.kechengbiao.activity.schedule.config;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.intf.SelectImageListener;
import com.elnoza.kechengbiao.util.BitmapUtil;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.io.File;

public class ConfigActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * 背景资源名
     */
    public static final String BG_NAME = "bg.jpg";

    /** 打开页面时是否需要更新壁纸 */
    public static final String EXTRA_UPDATE_BG = "update_bg";

    private static final int REQUEST_CODE_SYSTEM_PIC = 1;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 2;
    private static final int REQUEST_CODE_PHOTO_CUT = 3;
    @BindView(R.id.sb_bg_alpha)
    SeekBar sbBgAlpha;
    @BindView(R.id.tv_bg_alpha)
    TextView tvBgAlpha;
    @BindView(R.id.sw_grid_show)
    Switch swGridShow;
    @BindView(R.id.sb_grid_alpha)
    SeekBar sbGridAlpha;
    @BindView(R.id.tv_grid_alpha)
    TextView tvGridAlpha;
    /**
     * Set to a percentage in initViews to drive the seek bars; the seek bar listeners then
     * overwrite them with the 0–1 fraction they store.
     */
    private float mBgAlpha = 1f, mGridAlpha = 1f;
    /**
     * Read once when the activity object is created, not when the views are set up.
     */
    private int mBgId = AppConfig.getBgId();
    private boolean isGridShow = false;

    /**
     * 壁纸
     */
    public static String sPath;

    /**
     * Passes the layout whose ids (sb_bg_alpha, ll_bg_set and the rest) the generated binding
     * class looks up.
     */
    public ConfigActivity1() {
        super(R.layout.act_schedule_config);
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("个性化");
        mTitle.showLeftIcon();

        // Stored as a 0–1 fraction with 1 as the default, then scaled to a percentage for the seek
        // bar; for example, 0.6 becomes 60 and shows as "60%".
        mBgAlpha = SPUtils.getInstance("schedule").getFloat("sp_bg_alpha", 1f) * 100;
        mGridAlpha = SPUtils.getInstance("schedule").getFloat("sp_grid_alpha", 1f) * 100;

        // Static path naming the same file that the picker writes and the clear action deletes.
        sPath = AppConfig.DIR_IMG + File.separator + "bg_image.jpg";

        isGridShow = SPUtils.getInstance("schedule").getBoolean("sp_grid_show", false);

        // The saved state is restored before the listener is attached, so restoring it does not
        // write it back.
        swGridShow.setChecked(isGridShow);
        swGridShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance("schedule").put("sp_grid_show", isChecked);
            }
        });


        // The (int) cast truncates, so a stored 0.555 shows as 55%. The progress is also set
        // before the listener exists, so this start-up value is not saved again.
        tvBgAlpha.setText((int) mBgAlpha + "%");
        sbBgAlpha.setProgress((int) mBgAlpha);
        sbBgAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBgAlpha.setText(progress + "%");
                // Converts the percentage back to a fraction for storage; for example, progress 45
                // saves 0.45.
                mBgAlpha = progress / 100f;
                SPUtils.getInstance("schedule").put("sp_bg_alpha", mBgAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Uses the same percentage round trip as the background alpha, but against the
        // sp_grid_alpha key.
        tvGridAlpha.setText((int) mGridAlpha + "%");
        sbGridAlpha.setProgress((int) mGridAlpha);
        sbGridAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvGridAlpha.setText(progress + "%");
                mGridAlpha = progress / 100f;
                SPUtils.getInstance("schedule").put("sp_grid_alpha", mGridAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stops here, so neither ImageUtil nor the save runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Hands the result to ImageUtil together with 900 and 1600. The picked image is saved in
        // the listener's selectPic.
        ImageUtil.onActivityResult(this, requestCode, resultCode, data, 900, 1600, new SelectImageListener() {
            @Override
            public void selectPic() {
                // Loads the image named by ImageUtil.getFileName() and overwrites bg_image.jpg,
                // the file that sPath points to.
                BitmapUtil.save(AppConfig.DIR_IMG + File.separator + "bg_image.jpg",
                        BitmapUtil.getimage(ImageUtil.getFileName()), 100);
                ToastUtils.showShort("设置成功");
            }
        });

    }

    @Override
    @OnClick({R.id.ll_bg_clear, R.id.ll_bg_set})
    public void onClick(View v) {
        // Reached through the binding's debouncing click listeners, which filter out quick
        // repeated taps.
        switch (v.getId()) {
            case R.id.ll_bg_clear:
                File file = new File(AppConfig.DIR_IMG + File.separator + "bg_image.jpg");
                // A missing file is not treated as an error; the success toast shows either way.
                if(file.exists()) file.delete();
                ToastUtils.showShort("清除成功");
                break;
            case R.id.ll_bg_set:
                // The chosen image arrives later in onActivityResult.
                ImageUtil.showPhotoDialog(this);
                break;
        }
    }
}
