package com.elnoza.kechengbiao.updata;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

    /**
     * Downloads url into the file at path (folders created, an old file replaced) and returns it.
     * Progress goes to the listener from 0 to 1, on the calling thread; without a length from the
     * server only the final 1 is reported. Any failure throws.
     */
    public static File getFileFromServer(String path, String url, FileIOUtils.OnProgressUpdateListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("download failed: HTTP " + conn.getResponseCode());
            }
            int total = conn.getContentLength();
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        listener.onProgressUpdate((double) done / total);
                    }
                }
            }
            if (total <= 0) {
                listener.onProgressUpdate(1);
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
