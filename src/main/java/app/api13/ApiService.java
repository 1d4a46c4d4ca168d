/*
 * Declares the Retrofit endpoints behind ApiRepository. Every method is a POST to its annotated
 * path and returns an Observable of ApiResponse carrying the typed payload. Methods with a @Body
 * parameter send that object as the request body. getUserInfo, isLoggedIn, getAppConfig and
 * getHomeList send no body.
 */
package app.api13;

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

public interface ApiService {

    /**
     * Each path begins with a slash, so Retrofit resolves it from the host root and drops any path
     * segment in the base URL.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> getUserInfo();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> searchItems(@Body LanguageBody body);


    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> isLoggedIn();

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> getFilterList(@Body ScoredItem request);

    /**
     * getOrderList and getRecordList both take a LikeStats body, but they call different paths and
     * decode different list types.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> getOrderList(@Body LikeStats request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> getAppConfig();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> getRecordList(@Body LikeStats request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> getHomeList();
}
