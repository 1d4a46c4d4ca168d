/*
 * Wraps the Retrofit-built MainApiService behind one shared instance, with a method per endpoint
 * that forwards straight to it. The service proxy is created once, from ServiceFactory, when the
 * class is first initialized, so every caller of getInstance shares it. Each method returns the
 * service's Observable unchanged, with no scheduling, error handling or caching added. Callers
 * choose threads, subscribe and unwrap ApiResponse themselves.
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

import app.net3.ServiceFactory;

public class MainApiRepository {
    /**
     * Created eagerly during class initialization. An exception thrown by ServiceFactory here
     * surfaces as ExceptionInInitializerError on first use of the class.
     */
    public static final MainApiRepository INSTANCE = new MainApiRepository();
    public final MainApiService api;
    public MainApiRepository() {
        this.api = ServiceFactory.getInstance().create(MainApiService.class);
    }

    public static MainApiRepository getInstance() {
        return INSTANCE;
    }

    public Observable<ApiResponse<UserSummary>> fetchUserSummary() {
        return api.fetchUserSummary();
    }

    public Observable<ApiResponse<Boolean>> fetchSwitch() {
        return api.fetchSwitch();
    }

    public Observable<ApiResponse<List<GoddessEntry>>> fetchOrders(LikeStats likeStats) {
        return api.fetchOrders(likeStats);
    }

    public Observable<ApiResponse<ConfigEntry>> fetchBanner() {
        return api.fetchBanner();
    }

    public Observable<ApiResponse<List<Milestone>>> fetchTags() {
        return api.fetchTags();
    }

    public Observable<ApiResponse<List<CountryItem>>> fetchRankUsers(LanguageBody score) {
        return api.fetchRankUsers(score);
    }

    public Observable<ApiResponse<List<ChatItem>>> fetchProducts(LikeStats body) {
        return api.fetchProducts(body);
    }

    public Observable<ApiResponse<List<Message2>>> fetchRelations(ScoredItem body) {
        return api.fetchRelations(body);
    }

    public Observable<ApiResponse<ConfigInfo>> fetchConfig() {
        return api.fetchConfig();
    }
}
