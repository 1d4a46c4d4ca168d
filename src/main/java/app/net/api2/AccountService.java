/*
 * Declares two POST endpoints that each serialize one request object as the body and return an
 * RxJava Observable of ApiResponse; the request is made when a caller subscribes.
 */
package app.net.api2;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountService {

    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> submitAccount(@Body TimestampedInfo requestParams);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> listAccountRecords(@Body ProfileDetails requestParams);

}
