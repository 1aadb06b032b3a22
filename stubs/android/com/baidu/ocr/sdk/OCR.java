package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for the text recognition client of the OCR SDK (served by no registry). It recognises a
 * picture with Debian's tesseract ({@code tesseract <file> stdout -l chi_sim+eng}) on its own thread
 * and posts the answer to the main thread in the service's JSON:
 * {"words_result_num":n,"words_result":[{"words":"..."}]}, one entry per non-empty line.
 */
public class OCR {
    private static OCR instance;

    public static OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public interface OnResultListener {
        void onResult(String json);

        void onError(OCRError error);
    }

    public void recognizeGeneralBasic(final String imagePath, final OnResultListener listener) {
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng").start();
                JsonArray words = new JsonArray();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            JsonObject word = new JsonObject();
                            word.addProperty("words", line.trim());
                            words.add(word);
                        }
                    }
                }
                if (process.waitFor() != 0) {
                    throw new Exception("tesseract could not read " + imagePath);
                }
                JsonObject json = new JsonObject();
                json.addProperty("words_result_num", words.size());
                json.add("words_result", words);
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(json.toString()));
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(new OCRError(e.getMessage())));
            }
        }).start();
    }

    /**
     * Drops the client; the next getInstance makes a new one.
     */
    public void release() {
        instance = null;
    }
}
