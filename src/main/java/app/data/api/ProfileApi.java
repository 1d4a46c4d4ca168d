/*
 * Declares profile-related POST calls as a Retrofit interface. ProfileRepository creates its
 * implementation and hands it out through getApi, so callers invoke these methods directly and
 * subscribe to the returned Observable.
 */
package app.data.api;

import io.reactivex.Observable;

import app.request.AgeBody;
import app.request.AuthToken;
import app.request.ChatSession;
import app.request.LocalizedName;

import app.model2.ApiResponse;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Workspace;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProfileApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> postLocalizedName(
            @Body LocalizedName body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> fetchFlags(
            @Body ChatSession body);

    /**
     * Uses the raw ApiResponse type, so the payload is not typed, and postAgeBody does the same.
     * The AuthToken body type is shared with fetchSayHiResult.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> postAuthToken(
            @Body AuthToken body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> fetchSayHiResult(
            @Body AuthToken body);

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> postAgeBody(
            @Body AgeBody body);

}
