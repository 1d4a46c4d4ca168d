/*
 * Retrofit interface with one POST call that sends a LoginResult body and emits a response
 * wrapping Settings.
 */
package network.stats;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatsApi {

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> queryStats(@Body LoginResult value);


}
