/*
 * Declares the account-side endpoints that ApiRepository forwards to. Retrofit turns each method
 * into a request to the annotated path, with any annotated argument sent as the request body. Each
 * result arrives wrapped in ApiResponse, whose type argument gives the payload shape: a list, a
 * single object or a Boolean.
 */
package app.network.api3;

import app.model4.ConfigInfo;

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

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for account, config and list endpoints; every call is a POST and nothing is
 * sent until the returned Observable is subscribed to.
 */
public interface AccountApi {

    /**
     * fetchCategories and fetchTags both take a LikeStats body but return different payload types,
     * so the body type alone does not say which endpoint is meant.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> fetchCategories(@Body LikeStats body);

    /**
     * No parameter is given, so Retrofit sends an empty request body; fetchSignStatus,
     * fetchUserInfo and fetchConfig work the same way.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchBanners();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> fetchRecords(@Body LanguageBody body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> fetchOrders(@Body ScoredItem body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> fetchSignStatus();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> fetchTags(@Body LikeStats body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> fetchUserInfo();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> fetchConfig();
}
