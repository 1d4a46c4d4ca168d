/*
 * Gives callers one shared entry point to the account endpoints. The static INSTANCE builds an
 * AccountApi proxy from the Retrofit instance returned by ServiceFactory, and each method hands
 * its argument straight to the matching proxy call. No caching, retry or thread switching happens
 * here, so subscribers choose where the request runs and must unpack ApiResponse themselves.
 */
package app.network.api3;

import app.model4.ConfigInfo;

import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.ChatItem;
import app.model2.UserSummary;

import app.net3.ServiceFactory;

import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.ScoredItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * Thin singleton wrapper over AccountApi; each method just forwards to the service and returns an
 * unstarted Observable.
 */
public class ApiRepository {
    public static final ApiRepository INSTANCE = new ApiRepository();

    public final AccountApi api;

    /**
     * The proxy is built once per instance, at construction; since INSTANCE is created when the
     * class is initialized, ServiceFactory must already be able to supply Retrofit at that point.
     */
    public ApiRepository() {
        api = ServiceFactory.getRetrofit().create(AccountApi.class);
    }

    public static ApiRepository getInstance() {
        return INSTANCE;
    }

    public Observable<ApiResponse<List<Message2>>> fetchOrders(ScoredItem body) {
        return api.fetchOrders(body);
    }

    public Observable<ApiResponse<List<CountryItem>>> fetchRecords(LanguageBody body) {
        return api.fetchRecords(body);
    }

    public Observable<ApiResponse<UserSummary>> fetchUserInfo() {
        return api.fetchUserInfo();
    }

    public Observable<ApiResponse<List<GoddessEntry>>> fetchCategories(LikeStats body) {
        return api.fetchCategories(body);
    }

    public Observable<ApiResponse<List<Milestone>>> fetchBanners() {
        return api.fetchBanners();
    }

    public Observable<ApiResponse<ConfigInfo>> fetchConfig() {
        return api.fetchConfig();
    }

    public Observable<ApiResponse<List<ChatItem>>> fetchTags(LikeStats body) {
        return api.fetchTags(body);
    }

    public Observable<ApiResponse<Boolean>> fetchSignStatus() {
        return api.fetchSignStatus();
    }
}
