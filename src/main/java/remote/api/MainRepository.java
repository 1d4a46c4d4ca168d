/*
 * An eager singleton that forwards each call to one Retrofit proxy of MainApi. The Observable is
 * returned unchanged, so subscription, threading and error handling stay with the caller.
 */
package remote.api;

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

public class MainRepository {
    public final MainApi api;

    /**
     * Created in the static initializer, so the Retrofit proxy is built when the class first
     * initializes. If ServiceFactory throws there, the caller sees an ExceptionInInitializerError.
     */
    public static final MainRepository INSTANCE = new MainRepository();

    public static MainRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The constructor is public, so any extra instance builds its own proxy instead of sharing
     * INSTANCE's.
     */
    public MainRepository() {
        api = ServiceFactory.getRetrofit()
                .create(MainApi.class);
    }

    public Observable<ApiResponse<List<Message2>>> fetchRecords(ScoredItem body) {
        return api.fetchRecords(body);
    }

    public Observable<ApiResponse<List<CountryItem>>> fetchPage(LanguageBody body) {
        return api.fetchPage(body);
    }

    public Observable<ApiResponse<UserSummary>> fetchProfile() {
        return api.fetchProfile();
    }

    public Observable<ApiResponse<List<GoddessEntry>>> fetchListByParam(LikeStats body) {
        return api.fetchListByParam(body);
    }

    public Observable<ApiResponse<List<Milestone>>> fetchList() {
        return api.fetchList();
    }

    public Observable<ApiResponse<ConfigInfo>> fetchConfig() {
        return api.fetchConfig();
    }

    public Observable<ApiResponse<List<ChatItem>>> fetchItems(LikeStats body) {
        return api.fetchItems(body);
    }

    public Observable<ApiResponse<Boolean>> fetchStatus() {
        return api.fetchStatus();
    }
}
