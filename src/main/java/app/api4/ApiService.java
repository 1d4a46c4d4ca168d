/*
 * Declares the POST endpoints the app calls; each takes a request body object that the Retrofit
 * converter serializes and returns an Observable of the parsed ApiResponse.
 */
package app.api4;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit endpoints. Each call returns an Observable wrapping the server's ApiResponse, and the paths
 * are sent exactly as written.
 */
public interface ApiService {

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> fetchInfo(@Body NameBody body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Observable<ApiResponse<List<Thread>>> getRelationList(@Body Metrics metrics);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Observable<ApiResponse> submitAction(@Body CountValue countValue);

    /**
     * Multipart upload: each map entry becomes one form part named by its key, with the
     * RequestBody as its content; ApiClient has no forwarding method for it, so callers reach it
     * through getApi().
     */
    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Observable<ApiResponse> uploadFile(@PartMap Map<String, RequestBody> map1);
}
