/*
 * Retrofit service for eight POST calls whose replies all arrive as an RxJava Observable of
 * ApiResponse; MainApiClient forwards to each of them. Four calls take a request body, and four
 * take no parameters at all, so their requests carry no body object.
 */
package api4;

import java.util.List;

import io.reactivex.Observable;

import app.model4.ConfigInfo;

import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.ScoredItem;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import response.MessageItem;
import app.model2.Milestone;
import app.model2.UserSummary;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MainApi {

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchItems();

    /**
     * Shares the LikeStats body type with fetchRequestResults, but the reply is decoded into
     * GoddessEntry items instead of ChatItem.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> fetchByRequest(@Body LikeStats likeStats);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> fetchStatus();

    /**
     * The payload is a single Boolean wrapped in ApiResponse.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> fetchFlag();


    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<MessageItem>>> fetchRequestList(@Body ScoredItem scoredItem);


    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> fetchConfig();


    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> fetchRequestResults(@Body LikeStats likeStats);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> fetchSessionList(@Body LanguageBody languageBody);
}
