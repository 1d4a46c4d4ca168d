/*
 * Declares four Retrofit POST endpoints, each sending its request object as the JSON-converted
 * body and returning a Call that must be executed or enqueued to send anything.
 */
package app.api.service;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.request.DeviceBody;
import app.request.ResultBody;
import app.request.SignInRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Call<ApiResponse<Settings>> queryRecords(@Body ResultBody body);

    /**
     * Unlike the other three endpoints, this one uses a raw ApiResponse, so its payload is not
     * typed as Settings.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Call<ApiResponse> postRequest(@Body ResultBody resultBody);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Call<ApiResponse<Settings>> queryDetail(@Body SignInRequest request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Call<ApiResponse<Settings>> queryStatus(@Body DeviceBody body);
}
