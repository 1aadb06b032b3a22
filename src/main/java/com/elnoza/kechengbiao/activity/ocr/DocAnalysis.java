/*
 * Reads a local image, Base64-encodes it and posts it with an access token to a document-analysis
 * OCR endpoint, then prints and returns the response text, or returns null after any exception.
 */
package com.elnoza.kechengbiao.activity.ocr;

import java.net.URLEncoder;

public class DocAnalysis {
    public static String docAnalysis() {
        // 请求url
        String url = "https://aip.baidubce.com/rest/2.0/ocr/v1/doc_analysis";
        try {
            String imgBase64 = Base64Util.encode(FileUtil.readFileByBytes("[本地文件路径]"));
            // The Base64 text is URL-encoded because its + and / characters would otherwise be
            // misread in the form body.
            String param = "language_type=CHN_ENG"+ "&result_type=big" + "&image=" + URLEncoder.encode(imgBase64, "UTF-8");

            String accessToken = "[调用鉴权接口获取的token]";

            String result = HttpUtil.post(url, accessToken, param);
            System.out.println(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public static void main(String[] args) {
        docAnalysis();
    }
}
