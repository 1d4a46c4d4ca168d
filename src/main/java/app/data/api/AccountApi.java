/*
 * Declares the account-side HTTP calls as a Retrofit interface, and AccountRepository forwards
 * each of its methods to one method here. Each call returns a cold Observable that sends its POST
 * only when subscribed. The server reply is parsed into ApiResponse with the typed payload shown
 * in the signature.
 */
package app.data.api;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

import app.request.LikeStats;
import app.request.LanguageBody;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.UserSummary;

import app.request.ScoredItem;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for account-related calls; every endpoint is a POST returning an ApiResponse
 * wrapped in Observable, and the paths are used exactly as written.
 */
public interface AccountApi {
    /**
     * Sends the LikeStats object as the request body. The same body type is also used by
     * fetchChatItems, so a change to LikeStats affects both calls.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> queryRecords(
            @Body LikeStats body);

    /**
     * Takes no body parameter, so the POST carries no request payload. The same holds for
     * fetchProfile, fetchConfig and checkStatus.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchTabs();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> fetchChatItems(
            @Body LikeStats body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> fetchItemsByCondition(
            @Body ScoredItem body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> fetchProfile();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> fetchConfig();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> checkStatus();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> fetchSummary(
            @Body LanguageBody body);
}
