/*
 * Declares two POST endpoints for account data: one sends a ProfileDetails body and returns a list
 * of Profile, the other sends a TimestampedInfo body and returns one Section, both wrapped in
 * ApiResponse.
 */
package app.network.api3;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> fetchAccountList(@Body ProfileDetails body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> fetchAccountDetail(@Body TimestampedInfo body);
}
