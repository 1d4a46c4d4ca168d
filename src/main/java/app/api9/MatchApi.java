/*
 * Retrofit declaration of a single POST endpoint that sends the login result as the request body
 * and gets the settings wrapped in ApiResponse.
 */
package app.api9;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MatchApi {
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> getInfo(@Body LoginResult credentials);
}
