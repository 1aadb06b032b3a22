package com.elnoza.kechengbiao.activity.ocr;

import com.elnoza.kechengbiao.net.ApiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import okhttp3.HttpUrl;

/**
 * http 工具类
 */
public class HttpUtil {

    /**
     * Posts params as a form to requestUrl with the token as the access_token query parameter and
     * returns the answer's text.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        // The server setting applies as to the app's own requests.
        URL url = ApiManager.toServer(HttpUrl.get(requestUrl + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8"))).url();
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes("UTF-8"));
        }
        StringBuilder result = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } finally {
            connection.disconnect();
        }
        return result.toString();
    }
}
