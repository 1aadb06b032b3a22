/*
 * Splash screen that gates startup on a one-time user agreement and then checks the server for a
 * newer app version before handing off to MainActivity. After consent, initPermission posts the
 * config and advert requests, and onSucess routes each reply by URL: the advert reply fills ivImg,
 * and the config reply either opens an update dialog or continues through getData and updateView.
 * The versionInfo saved from the config reply feeds the dialogs, the download thread and the
 * signature check. The download runs off the main thread and reports to the UI through
 * runOnUiThread and the handler. currentTime, set before the requests go out, sets how long the
 * splash stays up.
 */
package com.elnoza.kechengbiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.MyApplication;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.AdvConfigModel;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.ConfigModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.updata.DownLoadManager;
import com.elnoza.kechengbiao.updata.UpdateService;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.util.InItSdk;
import com.elnoza.kechengbiao.util.Utils;

import java.io.File;
import java.util.Arrays;

public class WelcomeActivity extends BaseProtocolActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private Button getVersion;
    private ProgressDialog pd;
    /**
     * Deadline timestamp set in initPermission to one second after the requests are sent;
     * updateView compares the clock against it to decide whether to delay navigation.
     */
    private long currentTime = 0;
    private boolean updata = false;
    private boolean load = false;
    private ConfigModel.VersionInfoVoBean versionInfo;
    private int versioncode = 1;
    /**
     * Message codes read by handler; DOWN_ERROR is the only one posted in this class, by the
     * download thread when it fails.
     */
    private final int DOWN_ERROR = 4;
    private final int MESSAGE_MAIN = 5;
    private final int MESSAGE_FINISH = 6;
    /**
     * While true, updateView does not navigate and onBackPressed ignores the back key; the cancel
     * paths reset it to false before continuing.
     */
    private boolean isDownLoad = false;

    /**
     * Read from preferences in initViews; deleteApk clears it both here and in preferences.
     */
    private boolean haveUpdateApk = false;
    private boolean isNewVersion = false;
    /**
     * Built once and kept, so later calls to showUpdataDialog reuse the same dialog instead of
     * inflating a new one.
     */
    private AlertDialog updataDialog;
    @BindView(R.id.iv_img)
    ImageView ivImg;


    public WelcomeActivity() {
        super(R.layout.act_welcome);
    }


    @Override
    public void initViews() {

        haveUpdateApk = SPUtils.getInstance().getBoolean(AppConfig.KEY_HAVE_UPDATE_APK, false);

        initPermission();


    }


    /**
     * Callback for both requests posted in initPermission; the URL tells the two replies apart.
     * Every config outcome that shows no dialog calls getData, so startup always moves on.
     */
    public void onSucess(String url, BaseModel model) {
        super.onSucess(url, model);
        if (UrlConstants.common.BASE.equals(url)) {
            ConfigModel resultModel = (ConfigModel) model.getResult();
            if (resultModel != null && resultModel.getVersionInfoVo() != null) {
                versionInfo = resultModel.getVersionInfoVo();
                if (Utils.isNotBlank(versionInfo.getLinkUrl())) {
                    // Offer the update unless this version is installed or was skipped before
                    if ((!AppUtils.getAppVersionName().equals(versionInfo.getVersion())) && !SPUtils.getInstance().getString("skipversion").equals(versionInfo.getVersion())) {
                        // Same location that downLoadApk writes to, so a package left by an
                        // earlier download is found here.
                        File apk = new File(AppConfig.APP_PATH, getResources().getString(R.string.app_name) + ".apk");
                        if (apk.exists()) {
                            String apkPath = apk.getPath();
                            PackageManager pm = getPackageManager();
                            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                // Reuse the cached package only when its version name equals the
                                // server version and hasAppSignature accepts it; otherwise a fresh
                                // download is offered. The comparison is exact, so a cached "1.3"
                                // does not satisfy a server version "1.3.0".
                                if (info.versionName.equals(versionInfo.getVersion()) && hasAppSignature(apk)) {
                                    LogUtils.e(TAG, "已下载过更新包，无需下载，直接安装");
                                    showInstallDialog();
                                } else {
                                    showUpdataDialog();
                                }
                            } else {
                                showUpdataDialog();
                            }
                        } else {
                            showUpdataDialog();
                        }

                    } else {
                        getData();
                    }
                } else {
                    getData();
                }
            } else {
                getData();
            }
        } else if (UrlConstants.common.GET_ADVERT_CONFIG_LIST.equals(url)) {
            // The advert image URL is taken from the description field of the reply.
            AdvConfigModel advList = (AdvConfigModel) model.getResult();
            if (advList != null) {
                ImageUtil.loadImage(this, advList.getDescription(), ivImg);
            }
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }


    /**
     * Opens MainActivity with request code 999 and closes the splash, unless a download is in
     * progress. Example: currentTime is t0+1000; a reply at t0+300 gives delay 700, so the start
     * is posted for 700+1000 = 1700 ms later.
     */
    private void updateView() {
        if (!isDownLoad) {

            long delay = currentTime - System.currentTimeMillis();
            if (delay > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.startActivityForResult(WelcomeActivity.this, MainActivity.class, 999);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                        finish();
                    }
                }, currentTime - System.currentTimeMillis() + 1000);


            } else {
                // Deadline already passed, so navigate at once.
                ActivityUtils.startActivityForResult(WelcomeActivity.this, MainActivity.class, 999);

                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                finish();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The first-open flag lives in its own "firstOpen" preferences file. On first run the
     * agreement dialog is shown; accepting initializes the SDK, stores false and calls this method
     * again, which then takes the else branch.
     */
    private void initPermission() {
        final SPUtils spUtils = SPUtils.getInstance("firstOpen");
        if (spUtils.getBoolean("firstOpen", true)) {
            MyCustomDialog.getUserAgreementDialog(WelcomeActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InItSdk.getInstance().init(MyApplication.getInstance());
                    spUtils.put("firstOpen", false);
                    initPermission();
                }
            }).show();

        } else {
            MyApplication.getInstance().initUM();
            // The deadline is set before the requests go out, so a fast reply still leaves the
            // splash up for about a second.
            currentTime = System.currentTimeMillis() + 1000;
            // Both requests are in flight at once; their replies reach onSucess in whatever order
            // they arrive.
            ApiManager.getInstance().post(ConfigModel.class, UrlConstants.common.BASE, this);
            ApiManager.getInstance().post(AdvConfigModel.class, UrlConstants.common.GET_ADVERT_CONFIG_LIST, this);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from the started activity closes this screen.
        if (resultCode != RESULT_OK) {
            finish();
        }
    }

    private void getData() {
        updateView();

    }


    /**
     * Removes the cached package and clears the has-update flag in both the field and preferences,
     * so the two stay in step.
     */
    private void deleteApk() {
        File file = new File(AppConfig.APP_PATH + File.separator + getResources().getString(R.string.app_name) + ".apk");
        if (file.exists()) {
            file.delete();
        }
        haveUpdateApk = false;
        SPUtils.getInstance().put(AppConfig.KEY_HAVE_UPDATE_APK, false);
    }

    /**
     * Returns true only when the package file can be parsed, has at least one signature, declares
     * this app's package name, and its signature array equals the installed app's element by
     * element and in the same order. Any missing piece, or NameNotFoundException, gives false.
     */
    private boolean hasAppSignature(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void StartUpdateService() {
        LogUtils.e(TAG, "需要下载，启动更新服务");
        // The download URL is passed to UpdateService under the "url" extra.
        Intent i = new Intent(getApplicationContext(), UpdateService.class);
        i.putExtra("url", versionInfo.getLinkUrl());
        startService(i);
    }

    /**
     * Used when a matching package is already on disk: the positive button installs that file
     * directly; the negative button closes the app for a forced update, or otherwise records the
     * version as skipped and continues to MainActivity.
     */
    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getAppName() + "更新提示");
        builder.setMessage(versionInfo.getContent());
        // 更新
        builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                AppUtils.installApp(new File(AppConfig.APP_PATH, getResources().getString(R.string.app_name) + ".apk"));
            }
        });
        // 取消
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                isDownLoad = false;
                if (versionInfo.isForceUp()) {
                    finish();
                } else {
                    SPUtils.getInstance().put("skipversion", versionInfo.getVersion());
                    getData();
                }
            }
        });
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.show();
    }

    /**
     * Runs on the main thread, so the download thread can hand UI work such as dismissing pd and
     * showing a toast to it through messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_MAIN:
                    initPermission();
                    break;
                case MESSAGE_FINISH:
                    finish();
                    break;
                case DOWN_ERROR:
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT)
                            .show();
                    isDownLoad = false;
                    // After a failed download the app still continues to MainActivity.
                    getData();
                    break;
            }
        }
    };

    /***
     * 提示更新
     */
    protected void showUpdataDialog() {
        // Titles and texts are filled in only when the dialog is first built, from the versionInfo
        // current at that moment.
        if (updataDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View views = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
            TextView title = views.findViewById(R.id.tv_title);
            title.setText(versionInfo.getTitle());
            TextView tvMessage = views.findViewById(R.id.tv_message);
            tvMessage.setText(versionInfo.getContent());
            TextView tvCancel = views.findViewById(R.id.btn_cancel);
            // A forced update hides the cancel button, leaving download as the only choice.
            tvCancel.setVisibility(versionInfo.isForceUp() ? View.GONE : View.VISIBLE);
            views.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updataDialog.dismiss();
                    downLoadApk();
                }
            });
            views.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updataDialog.dismiss();
                    if (versionInfo.isForceUp()) {
                        finish();
                    } else {
                        // Saving the version here makes the check in onSucess skip this version on
                        // later launches.
                        SPUtils.getInstance().put("skipversion", versionInfo.getVersion());
                        isDownLoad = false;
                        getData();
                    }
                }
            });


            builder.setView(views);
            builder.setCancelable(false);
            updataDialog = builder.create();
        }
        updataDialog.show();
    }

    /***
     * 下载apk
     */
    protected void downLoadApk() {
        // 进度条
        pd = new ProgressDialog(this);
        // Progress is shown on a 0 to 100 scale; the listener maps the download fraction onto it.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMax(100);
        pd.show();
        // 下载需要在子线程中执行
        new Thread() {
            // Next time the progress bar may be refreshed; starts at 0 so the first report always
            // gets through.
            private long currentUpdateTime = 0;

            @Override
            public void run() {
                try {
                    LogUtils.e("url", versionInfo.getLinkUrl());
                    // Blocking download to the cached path, run on this worker thread; progress
                    // arrives as a fraction between 0 and 1.
                    File file = DownLoadManager
                            .getFileFromServer(
                                    AppConfig.APP_PATH + File.separator + getResources().getString(R.string.app_name) + ".apk",
                                    versionInfo.getLinkUrl(), new FileIOUtils.OnProgressUpdateListener() {
                                        @Override
                                        public void onProgressUpdate(final double progress) {
                                            // Refresh the progress bar at most once per second, and always at completion
                                            if (currentUpdateTime < System.currentTimeMillis() || progress == 1) {
                                                currentUpdateTime = System.currentTimeMillis() + 1000;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Example: a fraction of 0.375 becomes (int) 37.5 =
                                                        // 37 on the bar.
                                                        pd.setProgress((int) (progress * 100));
                                                    }
                                                });
                                            }

                                        }
                                    });
                    // A package that fails the signature check is deleted, and throwing sends
                    // control to the catch block, which reports DOWN_ERROR.
                    if (!hasAppSignature(file)) {
                        file.delete();
                        throw new SecurityException("APK signature does not match the installed app");
                    }
                    // Marked as present only after the signature check passes.
                    SPUtils.getInstance().put(AppConfig.KEY_HAVE_UPDATE_APK, true);
                    // 安装apk
                    AppUtils.installApp(file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss(); //结束掉进度条对话框
                        }
                    });

                } catch (Exception e) {
                    // Failure is posted to handler rather than handled here, because dismissing pd
                    // and showing a toast must happen on the main thread.
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }

        }.start();
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed while isDownLoad is set.
        if (!isDownLoad) {
            super.onBackPressed();
        }
    }
}
