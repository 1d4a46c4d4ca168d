/*
 * Retrofit service with a single POST endpoint whose reply is parsed as ApiResponse<Timestamp> and
 * returned as an Observable.
 */
package app.net3;

import app.model2.ApiResponse;
import app.model2.Timestamp;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ConfigService {

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/pj8GDx7HuYOFYd9t_QGSdwf6JUe5CHeVQldsC1Y4CD4=")
    Observable<ApiResponse<Timestamp>> fetchConfig();
}
