package com.elnoza.kechengbiao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;

import java.io.File;

/**
 * 拍照识别: starts the camera screen for question search (106), translation (166) and the
 * timetable import (206), and recognises the picture it leaves in filepath.
 */
public class MyOcrManager {
    private static MyOcrManager instance;

    // 拍照图片的保存路径
    public static String filepath;

    private MyOcrManager() {
        filepath = AppConfig.DIR_IMG + File.separator + "ocr.jpg";
    }

    public static MyOcrManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyOcrManager();
        }
        return instance;
    }

    /**
     * 拍照搜题
     */
    public void startGeneralBasicOcr(BaseActivity activity) {
        if (canUse(activity, "sp_last_trial_num1")) {
            startCamera(activity, false, 106);
        }
    }

    /**
     * 拍照翻译: the result carries the picked language under "language"
     */
    public void startGeneralBasicOcr4Translation(BaseActivity activity) {
        if (canUse(activity, "sp_last_trial_num")) {
            startCamera(activity, true, 166);
        }
    }

    /**
     * 拍照导入课表
     */
    public void startGeneralBasicOcrSchedule(Activity activity) {
        startCamera(activity, false, 206);
    }

    /**
     * Logged in, then a member or a free try left (3 when unset); else the membership dialog.
     */
    private boolean canUse(BaseActivity activity, String trialKey) {
        if (!activity.hasLoginMember()) {
            return false;
        }
        if (SPUtils.getInstance().getBoolean("sp_is_member") || SPUtils.getInstance("config").getInt(trialKey, 3) > 0) {
            return true;
        }
        MyCustomDialog.getOpenManagerDialog(activity).show();
        return false;
    }

    private void startCamera(Activity activity, boolean translation, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, filepath);
        intent.putExtra(CameraActivity.KEY_TRANSLATION, translation);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通用文字识别: the service's JSON reaches the listener on the main thread.
     */
    public static void recGeneralBasic(Context context, String filePath, final ServiceListener listener) {
        OCR.getInstance(context).recognizeGeneralBasic(filePath, new OCR.OnResultListener() {
            @Override
            public void onResult(String json) {
                listener.onResult(json);
            }

            @Override
            public void onError(OCRError error) {
                listener.onError(error);
            }
        });
    }

    public interface ServiceListener {
        void onResult(String result);

        void onError(OCRError error);
    }
}
