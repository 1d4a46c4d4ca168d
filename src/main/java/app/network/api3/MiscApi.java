/*
 * Declares five more POST endpoints reached through MiscApiProvider. updateProfile and reportEvent
 * return a raw ApiResponse with no type argument, so callers get the wrapper but no typed payload;
 * fetchHistory and reportEvent both send an AuthToken body.
 */
package app.network.api3;

import app.model2.ApiResponse;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Workspace;

import app.request.AgeBody;
import app.request.AuthToken;
import app.request.ChatSession;
import app.request.LocalizedName;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiscApi {

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> updateProfile(@Body AgeBody body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> submitFeedback(@Body LocalizedName body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> fetchHistory(@Body AuthToken body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> fetchSettings(@Body ChatSession body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> reportEvent(@Body AuthToken body);
}
