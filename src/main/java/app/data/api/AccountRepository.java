/*
 * Exposes AccountApi through one shared instance, whose constructor asks ServiceFactory for its
 * Retrofit object and creates the API implementation. Every public method returns the matching API
 * Observable without subscribing, caching or changing arguments, so callers must subscribe for any
 * request to be sent.
 */
package app.data.api;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

import app.request.LikeStats;
import app.request.LanguageBody;
import app.request.ScoredItem;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.UserSummary;

import app.net3.ServiceFactory;

public class AccountRepository {

    public final AccountApi api;
    /**
     * Built eagerly when the class loads, so ServiceFactory.getRetrofit must already be usable the
     * first time this class is touched.
     */
    public static final AccountRepository instance = new AccountRepository();

    public static AccountRepository getInstance() {
        return instance;
    }

    public AccountRepository() {
        api = ServiceFactory.getRetrofit().create(AccountApi.class);
    }

    /**
     * The repository name differs from the API name here, since fetchItems maps to
     * fetchItemsByCondition. In the same way, fetchSummaryData maps to fetchSummary.
     */
    public Observable<ApiResponse<List<Message2>>> fetchItems(ScoredItem body) {
        return api.fetchItemsByCondition(body);
    }

    public Observable<ApiResponse<List<CountryItem>>> fetchSummaryData(LanguageBody body) {
        return api.fetchSummary(body);
    }

    public Observable<ApiResponse<UserSummary>> fetchProfileData() {
        return api.fetchProfile();
    }

    public Observable<ApiResponse<List<GoddessEntry>>> queryRecordsData(LikeStats body) {
        return api.queryRecords(body);
    }

    public Observable<ApiResponse<List<Milestone>>> fetchTabsData() {
        return api.fetchTabs();
    }

    public Observable<ApiResponse<ConfigInfo>> fetchConfigData() {
        return api.fetchConfig();
    }

    public Observable<ApiResponse<List<ChatItem>>> fetchChatItemsData(
            LikeStats body) {
        return api.fetchChatItems(body);
    }

    public Observable<ApiResponse<Boolean>> checkStatusData() {
        return api.checkStatus();
    }
}
