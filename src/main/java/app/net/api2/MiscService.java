/*
 * Declares five POST endpoints that each serialize one request object as the body and return an
 * Observable of ApiResponse. reportEvent and updatePassword use the raw ApiResponse type, so their
 * payload is untyped. The other three decode a typed payload.
 */
package app.net.api2;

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

public interface MiscService {

    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Observable<ApiResponse<Workspace>> fetchProfile(@Body LocalizedName packageDetail);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<Flags>> uploadImage(@Body ChatSession requestParams);

    /**
     * reportEvent and queryRecord accept the same AuthToken body type but reach different
     * endpoints.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Observable<ApiResponse> reportEvent(@Body AuthToken requestParams);

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Observable<ApiResponse> updatePassword(@Body AgeBody requestParams);

    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Observable<ApiResponse<SayHiResult>> queryRecord(@Body AuthToken requestParams);

}
