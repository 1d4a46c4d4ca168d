package remote.api;

import io.reactivex.Observable;

import app.request.AgeBody;
import app.request.AuthToken;
import app.request.ChatSession;
import app.request.LocalizedName;

import app.model2.ApiResponse;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Workspace;

import zq.a_2;
import retrofit2.http.POST;

/**
 * Shop endpoints; submitShopAction and submitShopUpdate return an untyped ApiResponse.
 */
public interface ShopApi {


    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> fetchShopStatus(@a_2 AgeBody body);

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> submitShopAction(@a_2 AuthToken body);

    /**
     * Uses the same AgeBody as fetchShopStatus but a different path.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> submitShopUpdate(@a_2 AgeBody body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> fetchShopDetail(@a_2 LocalizedName body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> fetchShopList(@a_2 ChatSession body);

}
