package app.follow.api;

import java.util.List;
import java.util.Map;

import ml.l_2;

import okhttp3.RequestBody;

import app.request.CountValue;
import app.request.NameBody;
import app.request.Metrics;

import app.model2.Thread;
import app.model2.ApiResponse;

import zq.Body;
import zq.Multipart;
import zq.POST;
import zq.PartMap;

/**
 * Endpoints for following, unfollowing, listing relations and uploading images; each call returns
 * an l_2 wrapping the server ApiResponse.
 */
public interface FollowApi {


    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    l_2<ApiResponse> followUser(@Body NameBody body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    l_2<ApiResponse> unfollowUser(@Body CountValue body);


    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    l_2<ApiResponse<List<Thread>>> getRelationList(@Body Metrics body);

    /**
     * Sent as multipart, so every entry in the map becomes its own named part built from its
     * RequestBody.
     */
    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    l_2<ApiResponse> uploadImages(@PartMap Map<String, RequestBody> params);

}
