/*
 * Declares two Retrofit POST endpoints for a channel list and a channel detail; each sends its
 * argument as the request body and returns an RxJava Observable of the ApiResponse wrapper, so no
 * request runs until it is subscribed.
 */
package app.network.api2;

import java.util.List;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChannelApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> getChannelList(@Body ProfileDetails dto);

    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> getChannelDetail(@Body TimestampedInfo dto);
}
