/*
 * Declares eight POST endpoints for the shared Retrofit client; each returns an Observable of
 * ApiResponse wrapping the decoded payload. Four send an @Body object serialized as the request
 * body, and the other four take no parameters. The paths are opaque strings used verbatim, so any
 * change must match the server exactly.
 */
package app.net.api2;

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

import http.Body;
import http.POST;

public interface ApiService {

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<List<GoddessEntry>>> listAccounts(@Body LikeStats appListRequest);

    /**
     * Takes no parameters, so the POST carries no request object.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/M8Wnfqh1khl8OXTjXK5rgoZrHZBXIla90uaNUo9ivzg=")
    Observable<ApiResponse<UserSummary>> getUserInfo();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/ATGZR7BGZU0EjcVKCv7qZ0e1OJVQaG2WS0SUE9Kj2tc=")
    Observable<ApiResponse<ConfigInfo>> getConfig();

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<Message2>>> listOrders(@Body ScoredItem chatRecordRequest);

    /**
     * Shares the LikeStats body type with listAccounts; only the path and the reply type differ.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Observable<ApiResponse<List<ChatItem>>> listRecords(@Body LikeStats requestParams);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Observable<ApiResponse<List<CountryItem>>> listHistory(@Body LanguageBody requestParams);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> listBanners();

    /**
     * Replies with a Boolean payload inside the ApiResponse envelope.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJEmRy3gaSZ6UwiwKl6xPMlI=")
    Observable<ApiResponse<Boolean>> checkStatus();
}
