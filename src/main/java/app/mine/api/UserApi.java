/*
 * Declares the Retrofit endpoints that read and update the user's profile, read asset information
 * and read VIP status. Each one posts a request object to a fixed path and returns an Observable
 * of ApiResponse.
 */
package app.mine.api;

import io.reactivex.Observable;

import app.request.ResultBody;
import app.request.SignInRequest;
import app.request.DeviceBody;

import app.model2.ApiResponse;
import app.model2.Settings;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {


    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Observable<ApiResponse<Settings>> getUserInfo(@Body ResultBody body);


    /**
     * Returns the raw ApiResponse, so callers learn only whether the update succeeded.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Observable<ApiResponse> updateUserInfo(@Body ResultBody body);

    /**
     * Takes a SignInRequest rather than the ResultBody used by the profile calls, yet returns the
     * same Settings payload type.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Observable<ApiResponse<Settings>> getAssetInfo(@Body SignInRequest body);


    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Observable<ApiResponse<Settings>> getVipStatus(@Body DeviceBody body);

}
