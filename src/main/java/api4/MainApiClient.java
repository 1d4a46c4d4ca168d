/*
 * Wraps one MainApi proxy created by ServiceFactory and exposes its eight calls as methods of the
 * same name. Each method hands its argument to the proxy and returns the proxy's Observable
 * untouched, and a shared instance is built in INSTANCE when the class loads.
 */
package api4;

import java.util.List;

import io.reactivex.Observable;

import app.model4.ConfigInfo;

import app.net3.ServiceFactory;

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

public class MainApiClient {
    public static final MainApiClient INSTANCE = new MainApiClient();
    /**
     * Public, so callers can also reach MainApi directly instead of going through the wrappers
     * below.
     */
    public final MainApi api;

    public MainApiClient() {
        api = ServiceFactory.getInstance().create(MainApi.class);
    }

    public static MainApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * No checks or mapping happen here; the ScoredItem reaches Retrofit exactly as received.
     */
    public Observable<ApiResponse<List<MessageItem>>> fetchRequestList(ScoredItem scoredItem) {
        return api.fetchRequestList(scoredItem);
    }


    public Observable<ApiResponse<List<CountryItem>>> fetchSessionList(LanguageBody languageBody) {
        return api.fetchSessionList(languageBody);
    }


    public Observable<ApiResponse<UserSummary>> fetchStatus() {
        return api.fetchStatus();
    }


    public Observable<ApiResponse<List<GoddessEntry>>> fetchByRequest(LikeStats likeStats) {
        return api.fetchByRequest(likeStats);
    }


    public Observable<ApiResponse<List<Milestone>>> fetchItems() {
        return api.fetchItems();
    }


    public Observable<ApiResponse<ConfigInfo>> fetchConfig() {
        return api.fetchConfig();
    }

    /**
     * Takes the same LikeStats body type as fetchByRequest, but the reply list holds ChatItem
     * entries.
     */
    public Observable<ApiResponse<List<ChatItem>>> fetchRequestResults(LikeStats likeStats) {
        return api.fetchRequestResults(likeStats);
    }

    public Observable<ApiResponse<Boolean>> fetchFlag() {
        return api.fetchFlag();
    }
}
