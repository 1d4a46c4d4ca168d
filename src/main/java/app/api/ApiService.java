/*
 * Declares one Retrofit endpoint: queryList POSTs the LoginResult as the serialized request body
 * and emits the wrapped Settings response as an Observable.
 */
package app.api;

import io.reactivex.Observable;

import app.request.LoginResult;

import app.model2.ApiResponse;
import app.model2.Settings;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> queryList(@Body LoginResult request);
}
