/*
 * Declares four POST endpoints as a Retrofit interface. Three of them send a single object
 * serialised as the request body by the configured converter. uploadFiles instead sends a
 * multipart form. Each method returns a Call that is only sent when the caller executes or
 * enqueues it.
 */
package app.network3;

import java.util.List;
import java.util.Map;

import app.async.Call;

import okhttp3.RequestBody;

import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import app.model2.ApiResponse;
import app.model2.Thread;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiService {
    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Call<ApiResponse<List<Thread>>> fetchRelationList(@Body Metrics metrics);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Call<ApiResponse> submitAction(@Body CountValue Checker);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Call<ApiResponse> submitRequest(@Body NameBody requestBody);

    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Call<ApiResponse> uploadFiles(@PartMap Map<String, RequestBody> body);
}
