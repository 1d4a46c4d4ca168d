package api;

import io.reactivex.Observable;

import app.request.DeviceBody;
import app.request.ResultBody;
import app.request.SignInRequest;

import app.model2.ApiResponse;
import app.model2.Settings;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method returns the Observable wrapper the service factory builds from this interface, so the
 * endpoints are declared here and never implemented by hand.
 */
public interface UserApi {

    /**
     * Path strings are sent exactly as written and must match the server route character for
     * character.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Observable<ApiResponse<Settings>> queryList(@Body ResultBody request);


    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Observable<ApiResponse> queryStatus(@Body ResultBody data);


    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Observable<ApiResponse<Settings>> queryListByOrder(@Body SignInRequest data);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Observable<ApiResponse<Settings>> queryListByRequest(@Body DeviceBody data);

}
