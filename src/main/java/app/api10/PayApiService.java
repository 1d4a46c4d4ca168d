/*
 * Declares five Retrofit POST endpoints. Each sends a request object as its body and returns an
 * RxJava Observable of ApiResponse.
 */
package app.api10;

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

public interface PayApiService {
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> submitCharge(@Body ChatSession chatSession);

    /**
     * Declared with raw ApiResponse, so the payload type is unchecked and callers get no typed
     * data.
     */
    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> submitFollow(@Body AgeBody body);

    /**
     * AuthToken is also the body of fetchOrderDetail.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> submitOrder(@Body AuthToken body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> submitPay(@Body LocalizedName localizedName);

    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> fetchOrderDetail(@Body AuthToken authToken);
}
