/*
 * Declares two Retrofit POST endpoints that take a request body. One returns a single Section and
 * the other a list of Profile, each wrapped in ApiResponse inside an RxJava Observable.
 */
package app.api10;

import java.util.List;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShareApiService {
    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> fetchShareInfo(@Body TimestampedInfo body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> fetchShareList(@Body ProfileDetails request);
}
