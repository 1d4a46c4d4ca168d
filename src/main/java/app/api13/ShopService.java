/*
 * Retrofit POST endpoints exposed through ShopRepository. Each sends its argument as the request
 * body and returns an Observable that makes the call only when subscribed.
 */
package app.api13;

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

public interface ShopService {

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> submitShop(@Body LocalizedName request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> listShops(@Body ChatSession request);

    /**
     * updateShop and deleteShop use the raw ApiResponse type, so callers get no compile-time
     * payload type from them.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> updateShop(@Body AuthToken request);

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> deleteShop(@Body AgeBody request);

    /**
     * getShopDetail takes the same AuthToken body type as updateShop but decodes a SayHiResult.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> getShopDetail(@Body AuthToken request);
}
