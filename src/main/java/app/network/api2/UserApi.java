/*
 * Retrofit declaration of eight POST endpoints for home, category, recommend, tag, config,
 * profile, post list and a feature switch. Each returns an RxJava Observable of ApiResponse, and
 * UserApiClient exposes each one through a fetch method.
 */
package app.network.api2;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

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

public interface UserApi {
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> getHomeList();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> getCategoryList(@Body LikeStats vipConfigDto);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> getRecommendList(@Body LanguageBody dto);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> getTagList(@Body LikeStats dto);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> getConfig();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> getUserProfile();

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> getPostList(@Body ScoredItem dto);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> getFeatureSwitch();
}
