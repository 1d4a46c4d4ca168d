/*
 * Declares the POST endpoints as Retrofit calls, each returning an RxJava Observable of
 * ApiResponse; the implementation is generated at runtime by the factory that ApiClient uses.
 * Three endpoints send a single request object as the serialized body. uploadFiles instead sends a
 * multipart form built from a map of part names to request bodies.
 */
package app.api12;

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

public interface ApiService {

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Observable<ApiResponse> postAction(@Body CountValue request);

    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Observable<ApiResponse> uploadFiles(@PartMap Map<String, RequestBody> files);

    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Observable<ApiResponse<List<Thread>>> fetchRelationList(@Body Metrics request);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> postPayload(@Body NameBody request);
}
