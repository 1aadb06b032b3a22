package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the OCR UI module's camera screen (a device, not rebuilt). The "photo" is a picture
 * picked with ACTION_GET_CONTENT (image/*) and copied to the file named by KEY_OUTPUT_FILE_PATH.
 * Started with KEY_TRANSLATION it then lets SelectLanguageActivity pick the language and answers
 * with that screen's result ("language" = the picked index). No layout.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_TRANSLATION = "isTranslation";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_LANGUAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null && copy(data)) {
            if (getIntent().getBooleanExtra(KEY_TRANSLATION, false)) {
                startActivityForResult(new Intent(this, SelectLanguageActivity.class), REQUEST_LANGUAGE);
                return;
            }
            setResult(RESULT_OK);
        } else if (requestCode == REQUEST_LANGUAGE) {
            setResult(resultCode, data);
        }
        finish();
    }

    private boolean copy(Intent data) {
        File file = new File(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH));
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
