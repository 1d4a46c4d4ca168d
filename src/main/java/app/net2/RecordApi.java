/*
 * Retrofit declaration of one POST endpoint that sends a LoginResult body and emits a Settings
 * response as an RxJava Observable.
 */
package app.net2;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RecordApi {

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> fetch(@Body LoginResult configRequest);
}
