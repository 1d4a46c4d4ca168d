/*
 * Routes eight calls to one shared ApiService proxy, built from ServiceFactory's Retrofit instance
 * when the class loads. Each method forwards its argument unchanged and returns the service's
 * Observable. Some wrapper names differ from the service method they call, so check the target
 * before relying on the name.
 */
package app.net.api2;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.UserSummary;
import app.model4.ConfigInfo;
import app.net3.ServiceFactory;
import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.ScoredItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * Thin singleton wrapper over ApiService; each method returns an unsubscribed Observable that the caller
 * must subscribe to.
 */
public class ApiRepository {
    /**
     * Created once during class initialisation, so every getInstance caller shares the same
     * service proxy.
     */
    public static final ApiRepository instance = new ApiRepository();

    public static ApiRepository getInstance() {
        return instance;
    }

    public final ApiService service;

    public ApiRepository() {
        service = ServiceFactory.getRetrofit().create(ApiService.class);
    }

    public Observable<ApiResponse<List<Milestone>>> listBanners() {
        return service.listBanners();
    }

    public Observable<ApiResponse<List<Message2>>> listOrders(ScoredItem chatRecordRequest) {
        return service.listOrders(chatRecordRequest);
    }

    /**
     * Forwards to service.getUserInfo, so the result is a UserSummary.
     */
    public Observable<ApiResponse<UserSummary>> getSettings() {
        return service.getUserInfo();
    }

    /**
     * Forwards to service.getConfig, so the result is a ConfigInfo rather than a UserSummary.
     */
    public Observable<ApiResponse<ConfigInfo>> getUserInfo() {
        return service.getConfig();
    }

    public Observable<ApiResponse<List<GoddessEntry>>> listAccounts(LikeStats appListRequest) {
        return service.listAccounts(appListRequest);
    }

    /**
     * Takes the same LikeStats body type as listAccounts but calls a different endpoint and yields
     * ChatItem entries.
     */
    public Observable<ApiResponse<List<ChatItem>>> listRecords(LikeStats requestParams) {
        return service.listRecords(requestParams);
    }

    public Observable<ApiResponse<List<CountryItem>>> listHistory(LanguageBody requestParams) {
        return service.listHistory(requestParams);
    }
    public Observable<ApiResponse<Boolean>> checkStatus() {
        return service.checkStatus();
    }
}
