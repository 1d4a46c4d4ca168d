package network.stats;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import app.net3.ServiceFactory;

import ml.l_2;

/**
 * Eagerly created singleton wrapping StatsApi.
 */
public class StatsApiClient {

    public static StatsApiClient _instance = new StatsApiClient();

    public static StatsApiClient getInstance() {
        return _instance;
    }

    public final StatsApi _api;

    public StatsApiClient() {
        _api = ServiceFactory.getInstance().create(StatsApi.class);
    }

    /**
     * Returns an unexecuted task; the caller runs it.
     */
    public l_2<ApiResponse<Settings>> queryStats(LoginResult value) {
        l_2<ApiResponse<Settings>> task = _api.queryStats(value);
        return task;
    }







}
