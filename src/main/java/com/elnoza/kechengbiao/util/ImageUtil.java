package com.elnoza.kechengbiao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.elnoza.kechengbiao.dialog.BottomCirTraDialog;
import com.elnoza.kechengbiao.dialog.DialogUtils;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.intf.SelectImageListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads pictures into views, and gets a picture from the album (request
 * AppConfig.REQUEST_CODE_MULTI_ALBUM) or the camera (AppConfig.REQUEST_CODE_PHOTO_ALBUM). Both end
 * as a file in AppConfig.DIR_CPIMG, whose path getFileName gives once the caller's onActivityResult
 * has passed the answer to onActivityResult here.
 */
public class ImageUtil {

    public static final String AUTHORITY = "com.elnoza.kechengbiao.fileprovider";

    /**
     * Path of the last picked or taken picture.
     */
    private static String fileName;

    /**
     * Where the camera was asked to write its picture.
     */
    private static String photoPath;

    /**
     * url may be a web address or a file path.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading, and stays when url is null or fails.
     */
    public static void loadImage(Context context, String url, int placeholderResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderResId).into(imageView);
    }

    public static void selectFromAlbum(Activity activity) {
        selectFromAlbum(activity, false);
    }

    /**
     * No crop screen is run, so crop does not change anything: the picture is used whole.
     */
    public static void selectFromAlbum(Activity activity, boolean crop) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, AppConfig.REQUEST_CODE_MULTI_ALBUM);
    }

    /**
     * The camera writes to DIR_CPIMG/fileName, handed over through the FileProvider. As for the
     * album, crop changes nothing.
     */
    public static void takePhoto(Activity activity, String fileName, boolean crop) {
        File file = new File(AppConfig.DIR_CPIMG, fileName);
        file.getParentFile().mkdirs();
        // An older picture under the same name must not pass for the new one.
        file.delete();
        photoPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, AppConfig.REQUEST_CODE_PHOTO_ALBUM);
    }

    /**
     * Bottom menu: take a photo or pick one from the album.
     */
    public static void showPhotoDialog(final Activity activity) {
        DialogUtils.getBottomMenuDialog(activity, new BottomCirTraDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    takePhoto(activity, "temp.jpg", false);
                } else {
                    selectFromAlbum(activity);
                }
            }
        }, new String[]{"拍照", "从相册选择"}).show();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, SelectImageListener listener) {
        onActivityResult(activity, requestCode, resultCode, data, 0, 0, listener);
    }

    /**
     * Results of other request codes are ignored, as are cancelled ones. outWidth and outHeight
     * are the size a crop would give; no crop screen is run, and BitmapUtil.getimage already
     * scales pictures down, so the picture is handed on whole.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, int outWidth, int outHeight, SelectImageListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == AppConfig.REQUEST_CODE_MULTI_ALBUM) {
            if (data == null || data.getData() == null) {
                return;
            }
            String path = copyToPicFolder(activity, data.getData());
            if (path == null) {
                return;
            }
            fileName = path;
        } else if (requestCode == AppConfig.REQUEST_CODE_PHOTO_ALBUM) {
            if (photoPath == null || !new File(photoPath).isFile()) {
                return;
            }
            fileName = photoPath;
        } else {
            return;
        }
        listener.selectPic();
    }

    public static String getFileName() {
        return fileName;
    }

    /**
     * Copies the picked content to DIR_CPIMG/<time>.<extension of its type>, ".jpg" when the type
     * is unknown. Returns the path, or null when it cannot be read.
     */
    private static String copyToPicFolder(Context context, Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(AppConfig.DIR_CPIMG, System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try {
            return FileIOUtils.writeFileFromIS(file, context.getContentResolver().openInputStream(uri)) ? file.getPath() : null;
        } catch (FileNotFoundException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
