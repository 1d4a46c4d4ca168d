/*
 * A Retrofit service interface that declares four POST endpoints. Each one sends its @Body
 * argument as the request body and returns an RxJava Observable of the wrapped ApiResponse.
 */
package api2;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.request.DeviceBody;
import app.request.ResultBody;
import app.request.SignInRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Observable<ApiResponse<Settings>> fetchUserProfile(@Body ResultBody body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Observable<ApiResponse> fetchUserStatus(@Body ResultBody body);

    /**
     * This is the only endpoint taking a SignInRequest body, and UserApiClient has no wrapper for
     * it, so callers reach it through getApi().
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Observable<ApiResponse<Settings>> fetchUserList(@Body SignInRequest body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Observable<ApiResponse<Settings>> fetchFeed(@Body DeviceBody body);
}
