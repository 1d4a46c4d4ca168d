package app.net;

import io.reactivex.Observable;

import app.request.DeviceBody;
import app.request.ResultBody;
import app.request.SignInRequest;

import app.model2.ApiResponse;
import app.model2.Settings;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method posts its body to a fixed path; the response is wrapped in ApiResponse and returned
 * through Observable.
 */
public interface ApiService {

    /**
     * Summary and profile share ResultBody, but only summary has a typed Settings payload.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Observable<ApiResponse<Settings>> loadSummary(@Body ResultBody resultBody);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Observable<ApiResponse> loadProfile(@Body ResultBody resultBody);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Observable<ApiResponse<Settings>> loadOrders(@Body SignInRequest signInRequest);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Observable<ApiResponse<Settings>> loadRecords(@Body DeviceBody deviceBody);

}
