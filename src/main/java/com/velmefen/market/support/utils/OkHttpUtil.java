/*
 * Sends signed HTTP requests to the app's backend through one shared OkHttpClient and hands each
 * outcome to an HttpCallBack on the main thread. addRequest (form POST) and addRequestGet
 * (query-string GET) both read token, uuid and version from SPUtil and add a seconds timestamp to
 * the parameters. They then derive an MD5 sign from the sorted parameters plus Constants.key, set
 * these as headers and pass the request to doRequest. doRequest enqueues the call, reads the body
 * once and routes it to onSuccss or onFailure; when errcode is 1004 or 1002 it also clears the
 * stored token and posts EventToLogin. createCustomRequestBody and downloadFile report upload and
 * download progress through ProgressListener.
 */
package com.velmefen.market.support.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.event.EventToLogin;
import com.velmefen.market.support.view.update.ProgressResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求,使用OkHttp3
 */
public class OkHttpUtil {
    /**
     * Built once in the private constructor and reused by both request methods, so they share its
     * connection pool, cache and timeouts; downloadFile builds its own client instead.
     */
    private OkHttpClient okHttpClient;

    /**
     * 获取单例
     */
    public static OkHttpUtil getInstance() {
        // The JVM initialises the holder class on the first call here, so the client is created
        // lazily and only once, even when several threads call at the same time.
        return OkHttpUtil.SingletonHolder.mInstance;
    }

    /**
     * 初始化okhttpclient
     */
    private OkHttpUtil() {
        // At BODY level the interceptor logs the request and response lines, headers and bodies.
        // As an application interceptor it logs each call once.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        //请求日志(含token、签名和应答内容)只在可调试的包里输出
        logging.setLevel(DebugLog.isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Connect, read and write are each limited to 10 seconds. Responses may be served from the
        // disk cache under Constants.HTTP_CACHE_DIR when the server's cache headers allow it.
        okHttpClient = new OkHttpClient.Builder()
                //设置重试机制
                .retryOnConnectionFailure(true)
                //设置连接超时时间
                .connectTimeout(10L, TimeUnit.SECONDS)
                //读取延迟的秒数
                .readTimeout(10L, TimeUnit.SECONDS)
                //写入延迟的秒数
                .writeTimeout(10L, TimeUnit.SECONDS)
                //设置缓存路径和大小
                .cache(new Cache(Constants.HTTP_CACHE_DIR, Constants.CACHE_SIZE))
                .sslSocketFactory(createSSLSocketFactory())
                .addInterceptor(logging)
                .build();
    }
    /**
     * 创建ssl socket工厂
     * 使用系统默认的证书校验
     */
    private static SSLSocketFactory createSSLSocketFactory() {
        // Stays null if getting or initialising the TLS context throws; the exception is only
        // printed.
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key managers and null trust managers makes the context use the platform
            // defaults, so server certificates are checked against the system trust store.
            sc.init(null, null,
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }

    /**
     * 添加请求前把标记传过来,使用Post
     *
     * @param url    地址
     * @param params 参数
     */
    public void addRequest(String url, int tag, Map<String, String> params, HttpCallBack callBack) {
        try {
            // DisableCircularReferenceDetect makes fastjson write a repeated object in full
            // instead of as a "$ref" reference.
            DebugLog.i("lcb",JSON.toJSONString(params, SerializerFeature.DisableCircularReferenceDetect));
            Request request = null;
            String token = SPUtil.getInstance().get("token", "");
            //App 唯一标示码
            String uuid = SPUtil.getInstance().get("uuid", "");
            //版本号。指APK 应用的版本号
            String version = SPUtil.getInstance().get("version", "");
            String fromBy = "2";
            //时间戳回到毫秒需要除以1000后转成10位
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            //MD5加密
            Map<String, String> map = new HashMap<>();
            if (params != null) {
                // map now aliases the caller's map, so the timestamp put on the next line also
                // lands in params and is sent in the form body as well as in the header. With null
                // params, only the timestamp is signed. A map that rejects put makes the catch
                // below report failure.
                map = params;
            }
            map.put("timestamp", timestamp);
            Set<String> keys = map.keySet();//所有参数转ArrayList
            ArrayList<String> newList = new ArrayList<>(keys);
            // Sorting the keys in natural String order makes the sign independent of the map's
            // iteration order.
            Collections.sort(newList);
            String sign = "";
            // Joins key=value pairs with "&" and no trailing separator. For params {b=2, a=1} and
            // timestamp 1700000000 this gives "a=1&b=2&timestamp=1700000000", and Constants.key is
            // then appended before hashing. Values are used raw and unencoded, and a null value
            // becomes "null".
            for (int i = 0; i < newList.size(); i++) {
                if (i == newList.size() - 1) {
                    sign = sign + newList.get(i) + "=" + map.get(newList.get(i));
                } else {
                    sign = sign + newList.get(i) + "=" + map.get(newList.get(i)) + "&";
                }
            }
            sign = sign + Constants.key;
            // Lowercasing makes the header the same whatever case MD5Util returns.
            sign = MD5Util.MD5Encode(sign, "utf-8").toLowerCase();//32位小写

            // The update endpoint gets version and type headers but no Accept-Language or uuid
            // header; every other URL gets Accept-Language and uuid. In each branch the token
            // header is added only when a token is stored.
            if (url.equals(WebApi.UPDATE_APK)){
                if (!TextUtils.isEmpty(token)) {
                    request = new Request.Builder()
                            .url(url)
                            .tag(tag)
                            .addHeader("token", token)
                            .addHeader("fromBy", fromBy)
                            .addHeader("timestamp", timestamp)
                            .addHeader("apiVersion", "1.0.0")
                            .addHeader("sign", sign)
                            .addHeader("version",version)
                            .addHeader("type","2")
                            .post(buildParams(params))
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(url)
                            .tag(tag)
                            .addHeader("fromBy", fromBy)
                            .addHeader("timestamp", timestamp)
                            .addHeader("apiVersion", "1.0.0")
                            .addHeader("sign", sign)
                            .addHeader("version",version)
                            .addHeader("type","2")
                            .post(buildParams(params))
                            .build();
                }

            }else {
                if (!TextUtils.isEmpty(token)) {
                    // With a token, the stored uuid is sent as it is, even when it is empty.
                    request = new Request.Builder()
                            .url(url)
                            .tag(tag)
                            .addHeader("Accept-Language", "zh-CN")
                            .addHeader("token", token)
                            .addHeader("fromBy", fromBy)
                            .addHeader("timestamp", timestamp)
                            .addHeader("apiVersion", "1.0.0")
                            .addHeader("sign", sign)
                            .addHeader("uuid", uuid)
                            .post(buildParams(params))
                            .build();
                } else {
                    //没有uuid时生成随机的uuid
                    String newUuid=uuid;
                    if (TextUtils.isEmpty(newUuid)){
                        // A random UUID has 32 hex digits once the dashes are removed, and the
                        // first 20 are kept. The value is not saved to SPUtil, so each tokenless
                        // request without a stored uuid sends a different one.
                        newUuid = UUID.randomUUID().toString().replaceAll("-", "").substring(0,20);
                    }
                    request = new Request.Builder()
                            .url(url)
                            .tag(tag)
                            .addHeader("Accept-Language", "zh-CN")
                            .addHeader("fromBy", fromBy)
                            .addHeader("timestamp", timestamp)
                            .addHeader("apiVersion", "1.0.0")
                            .addHeader("sign", sign)
                            .post(buildParams(params))
                            .addHeader("uuid", newUuid)
                            .build();
                }
            }


            // Only enqueues the call; the result arrives later through callBack on the main
            // thread.
            doRequest(request, callBack);
        } catch (Exception e) {
            // Covers anything thrown while signing or building the request, such as a url that
            // Request.Builder rejects. getMessage may be null, and the failure is posted to the
            // main thread like the asynchronous results.
            e.printStackTrace();
            //请求没能发出,也要告知调用方
            final String res = e.getMessage();
            BaseApplication.getInstance().getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(res);
                }
            });
        }
    }


    /**
     * 添加请求前把标记传过来,使用Get
     *
     * @param url    地址
     * @param params 参数
     */
    public void addRequestGet(String url, int tag, Map<String, String> params, HttpCallBack callBack) {

        try {

            String path = "";
            // Keys are appended raw in the map's iteration order, and only values are URL-encoded
            // with form encoding. So {q="a b"} turns url into url?q=a+b, and an empty map leaves
            // url followed by a bare "?".
            if(params!=null){
                StringBuilder tempParams = new StringBuilder();
                int pos = 0;
                for (String key : params.keySet()) {
                    if (pos > 0) {
                        tempParams.append("&");
                    }
                    tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                    pos++;
                }
                path = String.format("%s%s", url + "?", tempParams.toString());
            }else{
                path=url;
            }


            DebugLog.i("lcb",path);
            Request request = null;
            String token = SPUtil.getInstance().get("token", "");
            //App 唯一标示码
            String uuid = SPUtil.getInstance().get("uuid", "");
            //版本号。指APK 应用的版本号
            String version = SPUtil.getInstance().get("version", "");
            String fromBy = "2";
            //时间戳
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            //MD5加密
            Map<String, String> map = new HashMap<>();
            if (params != null) {
                map = params;
            }
            // The query string is already built, so this timestamp is signed and sent as a header
            // but is not in the URL. It is still added to the caller's params map.
            map.put("timestamp", timestamp);
            Set<String> keys = map.keySet();//所有参数转ArrayList
            ArrayList<String> newList = new ArrayList<>(keys);
            Collections.sort(newList);
            String sign = "";
            // Same sign scheme as addRequest: sorted key=value pairs with raw values rather than
            // the URL-encoded ones, then Constants.key, then lowercase MD5.
            for (int i = 0; i < newList.size(); i++) {
                if (i == newList.size() - 1) {
                    sign = sign + newList.get(i) + "=" + map.get(newList.get(i));
                } else {
                    sign = sign + newList.get(i) + "=" + map.get(newList.get(i)) + "&";
                }
            }
            sign = sign + Constants.key;
            sign = MD5Util.MD5Encode(sign, "utf-8").toLowerCase();//32位小写

            // Unlike addRequest, there is no special case for the update URL here, so every GET
            // carries Accept-Language and uuid.
            if (!TextUtils.isEmpty(token)) {
                request = new Request.Builder()
                        .url(path)
                        .tag(tag)
                        .addHeader("Accept-Language", "zh-CN")
                        .addHeader("token", token)
                        .addHeader("fromBy", fromBy)
                        .addHeader("timestamp", timestamp)
                        .addHeader("apiVersion", "1.0.0")
                        .addHeader("sign", sign)
                        .addHeader("uuid", uuid)
                        .get()
                        .build();
            } else {
                //没有uuid时生成随机的uuid
                String newUuid=uuid;
                if (TextUtils.isEmpty(newUuid)){
                    newUuid = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 20);
                }
                request = new Request.Builder()
                        .url(path)
                        .tag(tag)
                        .addHeader("Accept-Language", "zh-CN")
                        .addHeader("fromBy", fromBy)
                        .addHeader("timestamp", timestamp)
                        .addHeader("apiVersion", "1.0.0")
                        .addHeader("sign", sign)
                        .addHeader("uuid", newUuid)
                        .get()
                        .build();
            }
            doRequest(request, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            //请求没能发出,也要告知调用方
            final String res = e.getMessage();
            BaseApplication.getInstance().getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(res);
                }
            });
        }
    }

    /**
     * 执行请求
     */
    private void doRequest(Request request, final HttpCallBack callBack) {
        // OkHttp runs these callbacks on its own worker thread, so each result is posted to the
        // main thread Handler before callBack runs, which lets callers touch views.
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                final String res = e.getMessage();
                BaseApplication.getInstance().getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(res);
                        ToastUtil.showText("网络出错了");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is buffered into a string on the worker
                // thread and the Runnables use that copy.
                final String responseJson = response.body().string();
                if (!TextUtils.isEmpty(responseJson)) {
                    BaseApplication.getInstance().getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A call that is cancelled after its response arrived is reported as a
                            // failure carrying the body text.
                            if (call.isCanceled()){
                                callBack.onFailure(responseJson);
                            }else {
                                //code是200的时候为正常结果,code错误时返回错误信息
                                if (response.code() == 200) {
                                    try {
                                        // A JSON array body goes straight to onSuccss without any
                                        // errcode check.
                                        if (responseJson.trim().startsWith("[")) {
                                            //数组结果(如民族列表)直接返回
                                            callBack.onSuccss(responseJson);
                                            return;
                                        }
                                        JSONObject object = new JSONObject(responseJson);
                                        // Both branches call onSuccss, so a missing errcode or any
                                        // value other than "0" still reaches the caller as
                                        // success, and the caller has to inspect errcode itself.
                                        // For "1004" or "1002" only, after onSuccss has run, the
                                        // token is cleared, control buttons are deleted from the
                                        // database and EventToLogin is posted.
                                        if (object.has("errcode") && object.getString("errcode").equals("0")) {
                                            //onsuccess 是相应成功的请求
                                            callBack.onSuccss(responseJson);
                                        }else {
                                            callBack.onSuccss(responseJson);
                                            if (object.optString("errcode").equals("1004")||object.optString("errcode").equals("1002")){
                                                    SPUtil.getInstance().put("token","");
                                                    DBManager.getInstance().deleteControlButton();
                                                    EventBus.getDefault().post(new EventToLogin());
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A 200 body that is neither an array nor a JSON object is
                                        // reported as a failure with the raw text.
                                        callBack.onFailure(responseJson);
                                    }
                                }else {
                                    // Any status other than 200, including other 2xx codes, is a
                                    // failure carrying the response body.
                                    callBack.onFailure(responseJson);
                                }
                            }
                        }
                    });
                } else {
                    //空应答按失败处理
                    BaseApplication.getInstance().getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs for an empty body whatever the status code, passing "" to
                            // onFailure.
                            callBack.onFailure(responseJson);
                        }
                    });
                }
                // Safe to close here because responseJson already holds the body; the posted
                // Runnables read only the status code and the call.
                response.close();
            }
        });
    }


    /**
     * 设置请求接口,请求参数
     * 普通参数使用RequestBody map添加进去,复杂数据需要使用流的形式上传
     */
    private RequestBody buildParams(Map<String, String> params) {
        // Produces a form-urlencoded body with fields in the map's iteration order. Null params
        // give an empty form, and the request is still a POST.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * 文件形式参数
     */
    private RequestBody buildParams(String filePath) {
        // Declares the whole file as image/jpeg regardless of its real type.
        MediaType type =MediaType.parse("image/jpeg");
        File file=new File(filePath);
        return RequestBody.create(type,file);
    }


    /**
     * 上传文件时,跟踪进度
     */
    public interface ProgressListener {
        /**
         * totalBytes is the file length and remainingBytes is what is left after the latest chunk;
         * done is true once remainingBytes reaches zero.
         */
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    /**
     * 请求结果接口,请求成功,请求失败.
     */
    public interface HttpCallBack {
        /**
         * When called from addRequest or addRequestGet, both methods run on the main thread.
         * onSuccss can receive a body whose errcode is not "0".
         */
        void onSuccss(String result);

        void onFailure(String error);
    }

    /**
     * 单例对象
     */
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which happens inside getInstance.
         */
        private static final OkHttpUtil mInstance = new OkHttpUtil();
    }
    /**
     * 上传文件可用
     * @param contentType  文件类型
     * @param file  文件
     * @param listener  进度监听
     * @return 请求对象
     */
    @SuppressWarnings("ConstantConditions")
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() {
                // Reads file.length() again on every call, so the total shown to the listener
                // follows the file's current size.
                return file.length();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    // Reads up to 2048 bytes per pass and reports after each write. For a
                    // 5000-byte file the listener gets (5000, 2952, false), (5000, 904, false),
                    // then (5000, 0, true). Java evaluates arguments left to right, so remaining
                    // == 0 sees the value that was just decremented.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //读写失败时让请求失败,不发出不完整的内容
                    throw new IOException(e);
                } finally {
                    // Closing in finally releases the file handle whether the copy finishes or
                    // fails.
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * 升级apk可用
     */

    public void downloadFile(String url, final ProgressListener listener, Callback callback){
        // Builds a new client for each download, without the shared cache, logging or SSL setting,
        // so downloads do not fill the HTTP cache.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS).build();

        // As a network interceptor, it wraps the body of each response that comes off the network
        // with ProgressResponseBody and listener.
        final OkHttpClient clone = okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody( response.body(),listener)).build();
            }
        }).build();
        Request request = new Request.Builder().url(url).build();
        // callback goes to enqueue unchanged, so it runs on an OkHttp worker thread, not the main
        // thread.
        clone.newCall(request).enqueue(callback);
    }
}
