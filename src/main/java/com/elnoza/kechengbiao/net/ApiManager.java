/*
 * Sends the app's HTTP requests through one lazily built Retrofit service and turns each JSON
 * reply into a BaseModel for an IBaseHttpCallBack. The public get, getList, post and postList
 * overloads only fill in defaults, then call one private get or post. Those add app and device
 * fields through initMap, pick a body encoding and pass the Flowable to initFlowable. initFlowable
 * parses off the main thread, reports on the main thread and handles server error codes, including
 * an accountId refresh that is throttled to once a minute and then resends the original request.
 */
package com.elnoza.kechengbiao.net;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.elnoza.kechengbiao.activity.user.LoginActivity;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.BaseModel;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static ApiManager apiManager;
    private Gson mGson;
    /**
     * Built on first use by createApiService and reused by every request after that.
     */
    private ApiService service;

    private ApiManager() {
        mGson = new Gson();
    }

    public static synchronized ApiManager getInstance() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    public ApiService createApiService() {
        if (service == null) {
            // The server setting runs after TokenInterceptord, which still sees the app's own host.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptord())
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(toServer(chain.request().url())).build())).build();
            // Retrofit needs a base URL even though every ApiService method takes an @Url. An
            // absolute urlPath replaces it, and a relative one is resolved against ZAPI_URL.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConfig.ZAPI_URL).client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
            service = retrofit.create(ApiService.class);
        }
        return service;
    }

    /**
     * With the kechengbiao.server property set, the url goes to that scheme, host and port, path and
     * query kept; unset, it stays where the code names.
     */
    public static HttpUrl toServer(HttpUrl url) {
        // The property is read on every request, so setting or clearing it while the app runs
        // affects the next call.
        String server = System.getProperty("kechengbiao.server");
        if (server == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException when the property is not a full http or
        // https URL.
        HttpUrl serverUrl = HttpUrl.get(server);
        // When the property names no port, port() gives the scheme default (80 for http, 443 for
        // https), and that replaces the original port.
        return url.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
    }

    public void get(Class<?> modelClass, String urlPath, IBaseHttpCallBack iBaseReportCallback) {
        get(modelClass, null, urlPath, new HashMap<>(), iBaseReportCallback);
    }

    public void get(Class<?> modelClass, String urlPath, Map<String, Object> map, IBaseHttpCallBack iBaseReportCallback) {
        get(modelClass, null, urlPath, map, iBaseReportCallback);
    }

    public void getList(Class<?> elementClass, String urlPath, IBaseHttpCallBack iBaseReportCallback) {
        get(null, elementClass, urlPath, new HashMap<>(), iBaseReportCallback);
    }

    public void getList(Class<?> elementClass, String urlPath, Map<String, Object> map, IBaseHttpCallBack iBaseReportCallback) {
        get(null, elementClass, urlPath, map, iBaseReportCallback);
    }

    /**
     * A modelClass asks for a single parsed result and an elementClass for a list. With both null,
     * the result stays the raw response text (see parseData).
     */
    private void get(Class<?> modelClass, Class<?> elementClass, String urlPath, Map<String, Object> map, IBaseHttpCallBack iBaseReportCallback) {
        Flowable<ResponseBody> flowable = createApiService().get(urlPath, initMap(urlPath, map));
        initFlowable(flowable, modelClass, elementClass, urlPath, iBaseReportCallback);
    }

    public void post(Class<?> modelClass, String urlPath, IBaseHttpCallBack iBaseReportCallback) {
        post(modelClass, urlPath, new HashMap<>(), iBaseReportCallback);
    }

    public void post(Class<?> modelClass, String urlPath, String filePath, IBaseHttpCallBack iBaseReportCallback) {
        post(modelClass, null, urlPath, new HashMap<>(), filePath, iBaseReportCallback);
    }

    public void post(Class<?> modelClass, String urlPath, Map<String, Object> map, IBaseHttpCallBack iBaseReportCallback) {
        post(modelClass, urlPath, map, null, iBaseReportCallback);
    }

    public void post(Class<?> modelClass, String urlPath, Map<String, Object> map, String filePath, IBaseHttpCallBack iBaseReportCallback) {
        post(modelClass, null, urlPath, map, filePath, iBaseReportCallback);
    }

    public void postList(Class<?> elementClass, String urlPath, IBaseHttpCallBack iBaseReportCallback) {
        post(null, elementClass, urlPath, new HashMap<>(), iBaseReportCallback);
    }

    public void postList(Class<?> elementClass, String urlPath, String filePath, IBaseHttpCallBack iBaseReportCallback) {
        post(null, elementClass, urlPath, new HashMap<>(), filePath, iBaseReportCallback);
    }

    public void postList(Class<?> elementClass, String urlPath, Map<String, Object> map, IBaseHttpCallBack iBaseReportCallback) {
        post(null, elementClass, urlPath, map, iBaseReportCallback);
    }

    public void postList(Class<?> elementClass, String urlPath, Map<String, Object> map, String filePath, IBaseHttpCallBack iBaseReportCallback) {
        post(null, elementClass, urlPath, map, filePath, iBaseReportCallback);
    }

    private void post(Class<?> modelClass, Class<?> elementClass, String urlPath, Map<String, Object> map, IBaseHttpCallBack iBaseReportCallback) {
        post(modelClass, elementClass, urlPath, map, null, iBaseReportCallback);
    }

    /**
     * Chooses the body from its inputs: a filePath makes a multipart upload, no result class makes
     * a form post, and any result class makes a JSON post. For example, post(null, url, map, cb)
     * sends form fields, while post(UserModel.class, url, map, cb) sends the same map as a JSON
     * object.
     */
    private void post(Class<?> modelClass, Class<?> elementClass, String urlPath, Map<String, Object> map, String filePath, IBaseHttpCallBack iBaseReportCallback) {
        Map<String, Object> initMap = initMap(urlPath, map);
        Flowable<ResponseBody> flowable;
        if (filePath != null) {
            LogUtils.e(filePath);
            // 文件上传
            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            for (String key : initMap.keySet()) {
                // Every map value must be a String here, including the fields initMap adds;
                // otherwise the cast throws ClassCastException.
                requestBodyMap.put(key, convertToRequestBody((String) initMap.get(key)));
            }
            // The file is sent under the part name multipartFile, not the multipartFiles name used
            // by the one-argument helper below.
            MultipartBody.Part filePart = filesToMultipartBodyParts("multipartFile", new File(filePath));
            flowable = createApiService().post(urlPath, requestBodyMap, filePart);
        } else if (modelClass == null && elementClass == null) {
            // Form 表单
            flowable = createApiService().post(urlPath, initMap);
        } else {
            // 发送json
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(initMap));
            flowable = createApiService().post2Json(urlPath, body);
        }
        initFlowable(flowable, modelClass, elementClass, urlPath, iBaseReportCallback);
    }

    /**
     * Fills the caller's map in place and returns it; a null map gets a new one. A map reused
     * across calls therefore keeps the added fields. Only URLs containing HOST_URL get appName,
     * and all of them except the three listed paths also get the device fields.
     */
    private Map<String, Object> initMap(String urlPath, Map<String, Object> map) {
        Map<String, Object> initMap = map;
        if (initMap == null) {
            initMap = new HashMap<>();
        }
        if (urlPath.contains(AppConfig.HOST_URL)) {
            initMap.put("appName", "APP_NAME_PLACEHOLDER");
            // 验证码、文件上传、提交订单接口不带设备信息
            switch (urlPath) {
                case UrlConstants.account.SEND_VERIFY_CODE:
                case UrlConstants.common.UPLOAD_FILE:
                case UrlConstants.order.SUBMIT_ORDER:
                    break;
                default:
                    initMap.put("brand", Build.BRAND);
                    initMap.put("channel", AnalyticsConfig.getChannel(Utils.getApp()));
                    initMap.put("deviceModel", Build.MODEL);
                    initMap.put("deviceType", "ANDROID");
                    initMap.put("version", AppUtils.getAppVersionName());
                    initMap.put("uuid", DeviceUtils.getUniqueDeviceId());
            }
        }
        // The logged copy drops token so it stays out of the log; the returned map still carries
        // it.
        Map<String, Object> logMap = new HashMap<>(initMap);
        logMap.remove("token");
        LogUtils.e(urlPath, logMap);
        return initMap;
    }

    /**
     * Each subscription sends the request again as a fresh call, and the 9990 branch relies on
     * this to resend the original request.
     */
    private void initFlowable(Flowable<ResponseBody> flowable, Class<?> modelClass, Class<?> elementClass, String urlPath, IBaseHttpCallBack iBaseReportCallback) {
        // Schedulers.newThread gives each request its own thread for the call and the body
        // reading.
        flowable.subscribeOn(Schedulers.newThread()).map(new Function<ResponseBody, BaseModel>() {
            @Override
            public BaseModel apply(ResponseBody responseBody) throws Exception {
                BaseModel parseData = null;
                try {
                    String json = responseBody.string();
                    LogUtils.e(json);
                    parseData = parseData(json, modelClass, elementClass);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null is returned if reading fails. RxJava 2 rejects a null from map, so the
                // subscriber gets onFailure instead of onSuccess.
                return parseData;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriberCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {
                if (response.isSuccess()) {
                    if (iBaseReportCallback != null) {
                        // List calls promise a list, so a successful reply without a result gets
                        // an empty ArrayList before the callback sees it.
                        if (elementClass != null && response.getResult() == null) {
                            response.setResult(new ArrayList<>());
                        }
                        iBaseReportCallback.onSucess(urlPath, response);
                    }
                } else {
                    // 9990 leads to an accountId renewal. Without a token, the user is sent to log
                    // in. With a token, a new accountId is fetched and the original request is
                    // sent again, and it carries the new id because TokenInterceptord reads it at
                    // send time.
                    if (response.getErrorCode().contains("9990")) {
                        if (SPUtils.getInstance().getString("token").isEmpty()) {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            // getLong returns -1 for a missing key, so the first refresh always
                            // goes ahead. After that, another is allowed only once 60000 ms have
                            // passed; a second 9990 twenty seconds after a refresh shows the retry
                            // toast instead.
                            if (SPUtils.getInstance().getLong("getAccountIdTime") == -1 || System.currentTimeMillis() - SPUtils.getInstance().getLong("getAccountIdTime") > 60000) {
                                SPUtils.getInstance().put("getAccountIdTime", System.currentTimeMillis());
                                //需要更新accountId
                                Map<String, Object> map = new HashMap<>();
                                map.put("token", SPUtils.getInstance().getString("token"));
                                // Passing String.class makes this a JSON post whose result is
                                // parsed as a String, which is then stored as accountId.
                                post(String.class, UrlConstants.account.GET_NEW_ACCOUNT_ID, map, new IBaseHttpCallBack() {

                                    @Override
                                    public void onSucess(String accountUrlPath, BaseModel accountResponse) {
                                        SPUtils.getInstance().put("accountId", accountResponse.getResult().toString());
                                        // The resent request reuses the same callback, so its
                                        // onSucess and onFinish run again when it completes.
                                        initFlowable(flowable, modelClass, elementClass, urlPath, iBaseReportCallback);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            } else {
                                ToastUtils.showShort("请重新发起请求");
                            }
                        }
                    } else if (response.getErrorCode().contains("9991")) {
                        SPUtils.getInstance().remove("token");
                        ToastUtils.showShort(response.getErrorMsg());
                        ActivityUtils.startActivity(LoginActivity.class);
                    } else {
                        ToastUtils.showShort(response.getErrorMsg());
                    }
                }
                // Runs after every branch above. When a 9990 resend was started, the caller gets
                // onFinish now and again after the resend.
                if (iBaseReportCallback != null) {
                    iBaseReportCallback.onFinish();
                }
            }

            // A transport failure, a null from the map step or a JsonSyntaxException from
            // parseData ends up here: onFinish runs first, then the toast.
            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(e);
                if (iBaseReportCallback != null) {
                    iBaseReportCallback.onFinish();
                }
                ToastUtils.showLong("网络连接失败");
            }
        });
    }

    /**
     * A body starting with [ is not unwrapped; the text itself becomes the result of a new
     * BaseModel. Otherwise the result is typed as modelClass, else as ArrayList of elementClass,
     * else left as the full response text, and modelClass wins if both are given. Example:
     * elementClass UserModel parses as BaseModel<ArrayList<UserModel>>.
     */
    public BaseModel parseData(String responseBody, Class<?> modelClass, Class<?> elementClass) throws JsonSyntaxException {
        BaseModel<Object> infoModel;
        if ('[' == responseBody.charAt(0)) {
            infoModel = new BaseModel<>();
            infoModel.setResult(responseBody);
        } else {
            // This untyped parse is kept only when no class is given; the typed branches parse the
            // text again.
            infoModel = mGson.fromJson(responseBody, BaseModel.class);
            if (modelClass != null) {
                ParameterizedType parameterizedType = $Gson$Types.newParameterizedTypeWithOwner(null, BaseModel.class, modelClass);
                return mGson.fromJson(responseBody, parameterizedType);
            }
            if (elementClass != null) {
                ParameterizedType listType = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, elementClass);
                ParameterizedType parameterizedType = $Gson$Types.newParameterizedTypeWithOwner(null, BaseModel.class, listType);
                return mGson.fromJson(responseBody, parameterizedType);
            }
            infoModel.setResult(responseBody);
        }
        return infoModel;
    }

    /**
     * 将字符串转成RequestBody，便于网络请求
     *
     * @return RequestBody
     */
    public static RequestBody convertToRequestBody(String content) {
        // Used for the plain-text parts of a multipart upload, one part for each map entry.
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }

    /**
     * 将文件转成multipart/form-data类型，便于网络请求  单个file
     *
     * @param file 文件
     * @return MultipartBody.Part
     */
    public static MultipartBody.Part filesToMultipartBodyParts(File file) {
        return filesToMultipartBodyParts("multipartFiles", file);
    }

    /**
     * 将文件转成multipart/form-data类型，便于网络请求  单个file
     *
     * @param key  文件key
     * @param file 文件
     * @return MultipartBody.Part
     */
    public static MultipartBody.Part filesToMultipartBodyParts(String key, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody); // 适用于二进制对象
    }

    /**
     * 将文件转成multipart/form-data类型，便于网络请求  list file
     *
     * @param files 文件list
     * @return list类型的MultipartBody.Part
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes its own part, all with the name multipartFiles; an empty list gives an
        // empty result.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            MultipartBody.Part part = filesToMultipartBodyParts(file);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 图片转成base64字符串
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument 40.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos);
        byte[] bytes = bos.toByteArray();
        // Base64.DEFAULT breaks long output into lines with newlines, so an image comes back as
        // multi-line text.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
