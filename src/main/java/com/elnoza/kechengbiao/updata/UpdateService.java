/*
 * Each start command starts a new thread that downloads through DownLoadManager to one fixed file,
 * APP_PATH/<app name>.apk, logs progress as whole percents and shows a toast on failure. Each
 * command then calls stopSelf with its own startId, which stops the service only when no later
 * command is pending. START_NOT_STICKY keeps the system from restarting it after a kill, so an
 * interrupted download is simply dropped.
 */
package com.elnoza.kechengbiao.updata;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.finals.AppConfig;

import java.io.File;

/**
 * Downloads the new version from the "url" extra to the APK path WelcomeActivity checks, in the
 * background. The next start finds it there, checks its version and signature, and offers to
 * install it.
 */
public class UpdateService extends Service {

    private static final String TAG = UpdateService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing "url" extra ends this command at once, without a thread.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Every download targets the same path, so a new one replaces the file of the last one.
        final String path = AppConfig.APP_PATH + File.separator + getResources().getString(R.string.app_name) + ".apk";
        new Thread() {
            @Override
            public void run() {
                try {
                    DownLoadManager.getFileFromServer(path, url, new FileIOUtils.OnProgressUpdateListener() {
                        @Override
                        public void onProgressUpdate(double progress) {
                            // Progress 0.456 is logged as "45%", since the cast truncates.
                            LogUtils.d(TAG, (int) (progress * 100) + "%");
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    ToastUtils.showShort("下载新版本失败");
                }
                // Runs after success and failure alike, so each command always releases its start.
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
