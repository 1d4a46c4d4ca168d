/*
 * Retrofit service with two POST calls, each sending one request body and emitting the server's
 * ApiResponse through an RxJava Observable; the second call's reply carries a list of Profile
 * entries.
 */
package api4;

import java.util.List;

import io.reactivex.Observable;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceApi {

    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> fetchDeviceInfo(@Body TimestampedInfo timestampedInfo);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> fetchDevices(@Body ProfileDetails profileDetails);

}
