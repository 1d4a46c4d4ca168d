/*
 * Retrofit POST call that sends a LoginResult as the request body and emits an ApiResponse of
 * Settings as an RxJava Observable.
 */
package app.net.api;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;
import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface MatchApi {

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> fetchMatchInfo(@Body LoginResult result);
}
