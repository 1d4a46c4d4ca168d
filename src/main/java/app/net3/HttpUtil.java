/*
 * Owns the shared OkHttp client and an image upload helper. Every request through the client
 * passes HeaderInterceptor, which replaces User-Agent, adds the stored access token as
 * Authorization, and for HTTP 200 replies decrypts the body with a locally built AES key before
 * handing it on as JSON. ServiceFactory's Retrofit uses this same client, so API replies are
 * decrypted before Gson parses them. uploadImage builds a multipart POST through
 * buildUploadObservable, runs it on the io scheduler and reports to an UploadCallback on the main
 * thread.
 */
package app.net3;

import android.text.TextUtils;

import com.renlera.me.android.base.App;

import app.account2.AesUtil;
import app.account2.KeyParts;
import app.account2.UserSession;
import app.core.DensityUtil;
import app.core.GsonUtils;
import app.common2.Logger;
import app.model2.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

public class HttpUtil {

    /**
     * The client is built once, when ClientHolder is first loaded, with 10-second read, write and
     * connect timeouts.
     */
    public static class ClientHolder {
        public static final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();

        public static OkHttpClient getClient() {
            return client;
        }
    }

    public static OkHttpClient getClient() {
        return ClientHolder.getClient();
    }

    public static class HeaderInterceptor implements Interceptor {


        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String pixelStr = DensityUtil.getUserAgent(App.getInstance());

            // Removing first means a User-Agent already on the request is replaced rather than
            // sent twice.
            Request.Builder builder = request.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", pixelStr);

            //用户登录的token
            String token = UserSession.getInstance().getAccessToken();
            // No Authorization header is sent when the token is null or empty.
            if(!TextUtils.isEmpty(token)){
              builder.addHeader("Authorization", token);
            }

            Request newRequest = builder.build();
            Response response = chain.proceed(newRequest);
            Response realResponse;

            // Only status 200 is decrypted; any other status, including other 2xx codes, passes
            // through with its raw body.
            if (response.code() == 200) {
                ResponseBody body = response.body();
                // 本地保存的秘钥相关信息组装
                String key = KeyParts.buildKey();
                // bytes() reads the whole encrypted body into memory, so the original body can be
                // closed right after.
                byte[] decryptResult = AesUtil.decrypt(body.bytes(), key);
                body.close();
                ResponseBody newBody = ResponseBody.create(MediaType.parse("application/json"), decryptResult);
                final StringBuilder logger = new StringBuilder();
                logger.append("{").append("\"url\":\"")
                        .append(newRequest.url().toString()).append("\",")
                        .append("\"response\":").append(new String(decryptResult)).append("}");
                Logger.debug("okHTTP", logger.toString());

                // The rebuilt response keeps the original status and headers but carries the
                // decrypted in-memory body.
                realResponse = response.newBuilder().body(newBody).build();
                response.close();
            } else {
                realResponse = response;
            }
            return realResponse;
        }
    }



    /**
     * Success requires the reply to parse as ApiResponse with code 0. A null parse, any other
     * code, a parse exception or a stream error all call onFailure2, and on success onSuccess gets
     * the raw JSON string, not the parsed object.
     */
    public static void uploadImage(String url, final String filePath,final String uploadFileName, final Map<String, String> otherParameters, final UploadCallback callback) throws IOException, JSONException {

        // Request runs on a background scheduler and the result is delivered on the main-thread
        // scheduler.
        buildUploadObservable(url,filePath,uploadFileName,otherParameters).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(String value) {
                try {
                    ApiResponse apiResponse = GsonUtils.GsonHolder.getGson().fromJson(value, ApiResponse.class);
                    if (apiResponse != null && apiResponse.code == 0) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailure2();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.error("上传照片","解析错误");
                    callback.onFailure2();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure2();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static Observable<String> buildUploadObservable(final String url, final String filePath, final String uploadFileName, final Map<String, String> otherParameters){
        return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        File file = new File(filePath);
                        // The part is always labeled image/png, whatever the file holds.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);

                        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                        // Extra form fields go in before the file part; a null or empty map adds
                        // none.
                        if (otherParameters != null && otherParameters.size() > 0) {
                            for (String key : otherParameters.keySet()) { // 开发者自己设置其他参数
                                multipartBuilder.addFormDataPart(key, otherParameters.get(key));
                            }
                        }
                        //file uploadFileName：自己设置 filePath：自己设置
                        multipartBuilder.addFormDataPart(uploadFileName, filePath, requestBody);

                        Request request = new Request.Builder()
                                .url(url)
                                .post(multipartBuilder.build())
                                .build();
                        // Uses the shared client, so the upload gets the same headers and a 200
                        // reply reaches onNext already decrypted.
                        ClientHolder.getClient().newCall(request)
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException exception) {
                                        // The IOException is replaced by a plain Exception with
                                        // the message "error"; uploadImage's onError ignores the
                                        // throwable anyway.
                                        e.onError(new Exception("error"));
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read whatever the status code, so success is
                                        // judged only by the ApiResponse code in uploadImage.
                                        final String body = response.body().string();
                                        e.onNext(body);
                                    }
                                });
                    }
                });
    }

    /**
     * Gets the raw reply on success; onFailure2 takes no arguments, so a failure carries no
     * reason.
     */
    public interface UploadCallback {
        void onSuccess(String result);
        void onFailure2();
    }
}
