/*
 * Retrofit POST endpoints reached through PaymentRepository.getApi(). createPayment sends a
 * TimestampedInfo body and yields a Section; listPayments sends a ProfileDetails body and yields a
 * list of Profile.
 */
package app.api13;

import java.util.List;

import io.reactivex.Observable;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import app.model2.ApiResponse;
import app.model2.Profile;
import app.model2.Section;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentService {

    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Observable<ApiResponse<Section>> createPayment(@Body TimestampedInfo request);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Observable<ApiResponse<List<Profile>>> listPayments(@Body ProfileDetails request);
}
