/*
 * Three methods post a single request object as the body. uploadMultipart instead sends a
 * multipart form built from the map, where each key names a part and each RequestBody is its
 * content. Only fetchRelationList returns a typed payload.
 */
package app.relation.api;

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

/**
 * Endpoint declarations for relation features; every call returns an Observable wrapping an ApiResponse.
 */
public interface RelationApi {
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> postUserAction(@Body NameBody body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Observable<ApiResponse> postRelationAction(@Body CountValue body);

    /**
     * Thread here is app.model2.Thread, not java.lang.Thread, because of the explicit import.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Observable<ApiResponse<List<Thread>>> fetchRelationList(@Body Metrics request);

    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Observable<ApiResponse> uploadMultipart(@PartMap Map<String, RequestBody> parts);
}
