/*
 * Retrofit interface whose fetchDetail posts the login result as the request body to one fixed
 * path and emits the wrapped Settings response.
 */
package app.api7;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.request.LoginResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> fetchDetail(@Body LoginResult loginResult);
}
