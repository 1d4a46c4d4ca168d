/*
 * A single instance, created eagerly in a static field, builds a StatsApi through ServiceFactory
 * and forwards queryStats to it. It returns Retrofit's Observable as is, so nothing is sent until
 * the caller subscribes.
 */
package network.stats;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import app.net3.ServiceFactory;

import io.reactivex.Observable;

public class StatsApiClient {

    public static StatsApiClient _instance = new StatsApiClient();

    public static StatsApiClient getInstance() {
        return _instance;
    }

    public final StatsApi _api;

    public StatsApiClient() {
        _api = ServiceFactory.getInstance().create(StatsApi.class);
    }

    public Observable<ApiResponse<Settings>> queryStats(LoginResult value) {
        Observable<ApiResponse<Settings>> task = _api.queryStats(value);
        return task;
    }







}
