/*
 * Describes a Retrofit service of five POST calls, each sending one request object as the body and
 * returning an RxJava Observable of ApiResponse; AccountApiClient obtains the working
 * implementation from ServiceFactory.
 */
package api4;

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

public interface AccountApi {

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> fetchAccount(@Body LocalizedName localizedName);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> fetchAccountList(@Body ChatSession chatSession);

    /**
     * Uses a raw ApiResponse, so whatever payload the server returns is left untyped for the
     * caller.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> fetchAccountStatus(@Body AuthToken authToken);

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> updateAccount(@Body AgeBody ageBody);

    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> fetchAccountDetails(@Body AuthToken authToken);
}
