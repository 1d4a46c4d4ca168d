/*
 * Declares the Retrofit endpoints behind the profile screen. Each method posts its argument as the
 * request body to a fixed path and returns an RxJava Observable wrapping ApiResponse, so the
 * request goes out only once something subscribes.
 */
package app.mine.api2;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.DeviceBody;
import app.request.ResultBody;
import app.request.SignInRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MineApi {
    /**
     * Only updateUserProfile returns a raw ApiResponse with no typed payload; the three fetch
     * calls carry Settings.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Observable<ApiResponse> updateUserProfile(@Body ResultBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Observable<ApiResponse<Settings>> fetchVipInfo(@Body DeviceBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Observable<ApiResponse<Settings>> fetchUserProfile(@Body ResultBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Observable<ApiResponse<Settings>> fetchMemberStatus(@Body SignInRequest request);
}
