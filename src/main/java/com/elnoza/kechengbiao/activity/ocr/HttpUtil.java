package com.elnoza.kechengbiao.activity.ocr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * http 工具类
 */
public class HttpUtil {

    /**
     * Posts params as a form to requestUrl with the token as the access_token query parameter and
     * returns the answer's text.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        URL url = new URL(requestUrl + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8"));
        // With the kechengbiao.server property set, the request goes to that scheme, host and port,
        // path and query kept (as ApiManager's requests do).
        String server = System.getProperty("kechengbiao.server");
        if (server != null) {
            URL serverUrl = new URL(server);
            url = new URL(serverUrl.getProtocol(), serverUrl.getHost(), serverUrl.getPort(), url.getFile());
        }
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
