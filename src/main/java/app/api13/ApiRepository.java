/*
 * Singleton wrapper that builds one ApiService proxy from the shared Retrofit instance. Each of
 * its methods forwards its argument unchanged to the same-named endpoint. Callers reach it through
 * getInstance(), which returns the eagerly created INSTANCE.
 */
package app.api13;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

import app.net3.ServiceFactory;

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

/**
 * Thin pass-through over ApiService; each method returns the unsubscribed Observable, so the caller
 * chooses when to subscribe and handles failures.
 */
public class ApiRepository {
    public final ApiService api;

    /**
     * The constructor is public, so any extra instance builds its own separate proxy instead of
     * reusing INSTANCE.
     */
    public ApiRepository() {
        // This runs during class initialization because INSTANCE is created eagerly.
        // ServiceFactory.getRetrofit() must therefore already work the first time this class is
        // touched.
        api = ServiceFactory.getRetrofit().create(ApiService.class);
    }

    public static final ApiRepository INSTANCE = new ApiRepository();

    public static ApiRepository getInstance() {
        return INSTANCE;
    }

    public Observable<ApiResponse<UserSummary>> getUserInfo() {
        return api.getUserInfo();
    }

    public Observable<ApiResponse<List<CountryItem>>> searchItems(LanguageBody body) {
        return api.searchItems(body);
    }


    public Observable<ApiResponse<Boolean>> isLoggedIn() {
        return api.isLoggedIn();
    }

    public Observable<ApiResponse<List<Message2>>> getFilterList(ScoredItem request) {
        return api.getFilterList(request);
    }

    public Observable<ApiResponse<List<GoddessEntry>>> getOrderList(LikeStats request) {
        return api.getOrderList(request);
    }

    public Observable<ApiResponse<ConfigInfo>> getAppConfig() {
        return api.getAppConfig();
    }

    public Observable<ApiResponse<List<ChatItem>>> getRecordList(LikeStats request) {
        return api.getRecordList(request);
    }

    public Observable<ApiResponse<List<Milestone>>> getHomeList() {
        return api.getHomeList();
    }


}
