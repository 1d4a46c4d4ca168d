/*
 * Declares the Retrofit endpoints for following and unfollowing a user, fetching a relation list
 * and uploading images. FollowService builds the implementation from its ServiceFactory. Each
 * method posts its request object, or its form parts, to a fixed server path.
 */
package app.follow.api;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import app.request.CountValue;
import app.request.NameBody;
import app.request.Metrics;

import app.model2.Thread;
import app.model2.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Endpoints for following, unfollowing, listing relations and uploading images; each call returns
 * an Observable wrapping the server ApiResponse.
 */
public interface FollowApi {


    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> followUser(@Body NameBody body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Observable<ApiResponse> unfollowUser(@Body CountValue body);


    /**
     * Only this call gives a type to the ApiResponse payload, a List of Thread. The other calls
     * return the raw ApiResponse, so callers get the status and no typed data.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Observable<ApiResponse<List<Thread>>> getRelationList(@Body Metrics body);

    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Observable<ApiResponse> uploadImages(@PartMap Map<String, RequestBody> params);

}
