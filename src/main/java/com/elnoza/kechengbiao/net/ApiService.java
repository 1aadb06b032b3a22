/*
 * Declares the Retrofit calls that ApiManager uses. Each one takes its full address through @Url,
 * which replaces the base URL when it is absolute, and returns the raw ResponseBody so that
 * ApiManager does its own parsing. The overloaded post is chosen by argument types: a field map
 * sends a form, while a part map with one part or with a part list sends multipart.
 */
package com.elnoza.kechengbiao.net;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Flowable<ResponseBody> get(@Url() String url, @QueryMap() Map<String, Object> maps);
    // OkHttp sends no body with a GET, so the JSON goes by POST.
    @POST
    Flowable<ResponseBody> get2Json(@Url() String url, @Body() RequestBody json);

    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> post(@Url() String url, @FieldMap Map<String, Object> maps);
    @POST
    Flowable<ResponseBody> post2Json(@Url() String url, @Body() RequestBody json);

    /**
     * 单个文件上传
     * 提供了 @Part 和 @PartMap 两种方法
     */
    @Multipart
    @POST
    Flowable<ResponseBody> post(@Url() String url, @PartMap Map<String, RequestBody> maps, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Flowable<ResponseBody> post(@Url() String url, @PartMap Map<String, RequestBody> maps, @Part List<MultipartBody.Part> files);

}
