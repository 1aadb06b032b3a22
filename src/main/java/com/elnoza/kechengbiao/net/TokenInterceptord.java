/*
 * Adds the stored accountId to outgoing POST bodies before they are sent. canInjectIntoBody checks
 * each request. If it qualifies and an accountId is stored, the body is read as text, gets
 * accountId as a JSON or form field, and is put back with its original content type. The accountId
 * is read from preferences on every call, so a resent request carries the latest value.
 */
package com.elnoza.kechengbiao.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.finals.AppConfig;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptord implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();

        if (canInjectIntoBody(request)) {
            // 向请求体中注入accountId
            MediaType type = request.body().contentType();

            String accountId = SPUtils.getInstance().getString("accountId");
            // SPUtils returns an empty string when no accountId is stored, and the request then
            // goes on unchanged.
            if (accountId.length() > 0) {
                String bodyContent = "";
                if (TextUtils.equals(type.subtype(), "json")) {
                    try {
                        JSONObject jsonObject = new JSONObject(bodyToString(request));
                        // put replaces any accountId the caller already placed in the JSON object.
                        jsonObject.put("accountId", accountId);
                        bodyContent = jsonObject.toString();
                    } catch (JSONException e) {
                        // Not a JSON object (an array, say): the body goes on as it was.
                        e.printStackTrace();
                        bodyContent = bodyToString(request);
                    }
                } else if (TextUtils.equals(type.subtype(), "x-www-form-urlencoded")) {
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    formBodyBuilder.add("accountId", accountId);
                    formBodyBuilder.build();

                    String after = bodyToString(request);
                    // Appends a form field: a body a=1 becomes a=1&accountId=42, and an empty body
                    // becomes just accountId=42.
                    bodyContent = after + (after.length() > 0 ? "&" : "") + "accountId" + "=" + accountId;
                }

                // Reuses the original content type and keeps the request method.
                RequestBody requestBody = RequestBody.create(type, bodyContent);
                builder.method(request.method(), requestBody);
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Requires, checked in this order, a POST with a body whose content type is JSON or
     * URL-encoded form. The URL must contain HOST_URL and must not contain common or
     * sendVerifyCode. Multipart uploads never match, because their subtype is form-data.
     */
    private boolean canInjectIntoBody(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return false;
        }
        if (!TextUtils.equals(mediaType.subtype(), "json") && !TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
            return false;
        }
        if (!request.url().toString().contains(AppConfig.HOST_URL)) return false;
        if (request.url().toString().contains("common")) return false;
        if (request.url().toString().contains("sendVerifyCode")) return false;
        return true;
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8 text.
     */
    private String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }
}
