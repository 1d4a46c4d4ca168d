/*
 * Declares five Retrofit POST endpoints whose request bodies are serialized from the given objects
 * and whose replies arrive as Observables of ApiResponse.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopApi {


    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> fetchShopStatus(@Body AgeBody body);

    /**
     * submitShopAction and submitShopUpdate use the raw ApiResponse type, so no payload class is
     * declared for them and callers get only the wrapper.
     */
    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> submitShopAction(@Body AuthToken body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> submitShopUpdate(@Body AgeBody body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> fetchShopDetail(@Body LocalizedName body);

    /**
     * The reply type, Flags, is a single object rather than a list, even though the method is
     * named fetchShopList.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> fetchShopList(@Body ChatSession body);

}
