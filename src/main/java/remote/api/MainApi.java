/*
 * Declares eight Retrofit POST endpoints, each returning an Observable of ApiResponse that wraps
 * the typed payload. Methods with a @Body parameter serialize that request object as the body, and
 * the others send none. MainRepository creates the implementation from ServiceFactory's Retrofit
 * instance.
 */
package remote.api;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.ScoredItem;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.UserSummary;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MainApi {
    /**
     * The paths are used verbatim. A leading slash makes Retrofit resolve each one against the
     * host of the base URL and drop any path segments of the base URL.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> fetchStatus();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> fetchProfile();

    /**
     * fetchListByParam and fetchItems share the LikeStats body type but call different paths and
     * decode different element types.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> fetchListByParam(@Body LikeStats body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchList();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> fetchConfig();

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> fetchRecords(@Body ScoredItem body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> fetchPage(@Body LanguageBody body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> fetchItems(@Body LikeStats body);
}
