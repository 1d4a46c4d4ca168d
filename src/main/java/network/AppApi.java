/*
 * Retrofit service interface whose methods each POST to a fixed path and return an RxJava
 * Observable of the server's ApiResponse envelope. ServiceFactory builds its implementation inside
 * AppApiClient.
 */
package network;

import java.util.List;
import java.util.Map;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AppApi {

    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Observable<ApiResponse<List<Thread>>> postListQuery(@Body Metrics metrics);

    /**
     * Each map entry is sent as its own multipart part, named by its key.
     */
    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Observable<ApiResponse> uploadMultipart(@PartMap Map<String, RequestBody> params);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> postCommand(@Body NameBody metrics);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Observable<ApiResponse> postUpdate(@Body CountValue metrics);


}
