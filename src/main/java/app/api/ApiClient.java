/*
 * Holds one eagerly created ApiService instance, built by ServiceFactory, and forwards fetchList
 * to its queryList endpoint, returning that Observable unchanged.
 */
package app.api;

import app.net3.ServiceFactory;

import io.reactivex.Observable;

import app.request.LoginResult;

import app.model2.ApiResponse;
import app.model2.Settings;

public class ApiClient {
    public static ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public final ApiService service;

    public ApiClient() {
        service = ServiceFactory.getInstance().create(ApiService.class);
    }

    public Observable<ApiResponse<Settings>> fetchList(LoginResult request) {
        return service.queryList(request);
    }
}
