/*
 * Builds one ApiService from ServiceFactory when the singleton is created. Each wrapper method
 * passes its request body straight to the matching service call and returns that call's Observable
 * unchanged.
 */
package app.net;

import app.network.ServiceFactory;

import io.reactivex.Observable;

import app.request.DeviceBody;
import app.request.ResultBody;

import app.model2.ApiResponse;
import app.model2.Settings;

public class ApiManager {

    public final ApiService api = ServiceFactory.getInstance().create(ApiService.class);

    /**
     * Created eagerly when the class loads; getInstance returns this field.
     */
    public static ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public ApiService getApi() {
        return api;
    }

    public Observable<ApiResponse<Settings>> loadSummary(ResultBody resultBody) {
        return api.loadSummary(resultBody);
    }

    public Observable<ApiResponse<Settings>> loadRecords(DeviceBody deviceBody) {
        return api.loadRecords(deviceBody);
    }

    public Observable<ApiResponse> loadProfile(ResultBody resultBody) {
        return api.loadProfile(resultBody);
    }

}
