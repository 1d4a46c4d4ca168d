/*
 * Retrofit service declaration: fetchData posts the request object, serialized as the body by the
 * configured converter, and yields an ApiResponse<Settings>.
 */
package app.network2;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DataApi {
    
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Call<ApiResponse<Settings>> fetchData(@Body LoginResult request);
    
}
