/*
 * Declares the HTTP contract as annotated interface methods. Each method maps to one POST path
 * given verbatim in its annotation and returns an RxJava Observable of ApiResponse. Three of them
 * send a single object as the request body, and one sends multipart form parts.
 */
package app.api3;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import app.request.CountValue;
import app.request.NameBody;
import app.request.Metrics;

import app.model2.ApiResponse;
import app.model2.Thread;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.PartMap;

public interface ApiService {
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> requestInfo(@Body NameBody requestBody);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Observable<ApiResponse> requestUpdate(@Body CountValue requestBody);
    
    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Observable<ApiResponse<List<Thread>>> requestList(@Body Metrics requestBody);

    /**
     * Each map entry becomes one part named by its key. ApiManager has no wrapper for this call,
     * so callers reach it through getApi().
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    @Multipart
    Observable<ApiResponse> uploadParts(@PartMap Map<String, RequestBody> requestMap);

}
