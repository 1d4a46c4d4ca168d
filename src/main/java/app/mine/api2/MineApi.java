package app.mine.api2;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.DeviceBody;
import app.request.ResultBody;
import app.request.SignInRequest;

import ml.l_2;

import zq.Body;
import zq.POST;

/**
 * All calls are POSTs with a request body; the fetch methods return a Settings payload.
 */
public interface MineApi {
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    l_2<ApiResponse> updateUserProfile(@Body ResultBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    l_2<ApiResponse<Settings>> fetchVipInfo(@Body DeviceBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    l_2<ApiResponse<Settings>> fetchUserProfile(@Body ResultBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    l_2<ApiResponse<Settings>> fetchMemberStatus(@Body SignInRequest request);
}
