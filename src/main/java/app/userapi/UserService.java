/*
 * Retrofit interface whose fetch posts a LoginResult as the request body and emits an ApiResponse
 * wrapping Settings.
 */
package app.userapi;

import io.reactivex.Observable;

import app.request.LoginResult;

import app.model2.Settings;
import app.model2.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> fetch(@Body LoginResult request);
}
