/*
 * Retrofit declaration of five wallet POST endpoints; each sends its argument as the request body
 * and returns an RxJava Observable of ApiResponse. Two of them use the raw ApiResponse type with
 * no payload type.
 */
package app.network.api2;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Workspace;
import app.request.AgeBody;
import app.request.AuthToken;
import app.request.ChatSession;
import app.request.LocalizedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WalletApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> getWalletSummary(@Body AuthToken token);

    /**
     * With the raw ApiResponse the payload is untyped, so callers need a cast to read it as
     * anything specific.
     */
    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> updateWalletSetting(@Body AgeBody body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> submitWalletAction(@Body AuthToken body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> getWalletRecords(@Body ChatSession body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> getWalletInfo(@Body LocalizedName body);
}
