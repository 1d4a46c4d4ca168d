/*
 * Declares two Retrofit POST endpoints: a TimestampedInfo body yields one Section, and a
 * ProfileDetails body yields a Profile list, both wrapped in ApiResponse.
 */
package remote.api;

import java.util.List;

import io.reactivex.Observable;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> fetchOrderDetail(@Body TimestampedInfo body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> fetchOrderList(@Body ProfileDetails body);
}
