/*
 * Declares Retrofit endpoints, all POST, each returning an RxJava Observable of ApiResponse
 * wrapping its payload type. Methods with a @Body parameter have that object serialized as the
 * request body by whatever converter ServiceFactory installs. The others send a POST with no body.
 * Paths are fixed opaque strings that start with a slash, so Retrofit resolves them against the
 * host of the base URL, dropping any path the base URL carries.
 */
package app.api10;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

import app.model.ConfigEntry;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.UserSummary;

import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.ScoredItem;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MainApiService {
    /**
     * The path string must match the server route exactly. Editing it changes which endpoint is
     * called.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> fetchUserSummary();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> fetchSwitch();

    /**
     * LikeStats also serves as the body of fetchProducts.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> fetchOrders(@Body LikeStats likeStats);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/kW9Kk9w__SzfBaPJccNxQGyQJ776p2LfRGFPQa_d3Y0=")
    Observable<ApiResponse<ConfigEntry>> fetchBanner();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchTags();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> fetchRankUsers(@Body LanguageBody score);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> fetchProducts(@Body LikeStats body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> fetchRelations(@Body ScoredItem body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> fetchConfig();
}
