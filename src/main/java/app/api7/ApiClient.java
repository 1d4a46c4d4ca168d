/*
 * Holds one shared client created at class load, whose constructor asks the ServiceFactory
 * singleton for an ApiService implementation; fetchDetail forwards the login result to that
 * service and returns its Observable unchanged.
 */
package app.api7;

import app.network.ServiceFactory;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.request.LoginResult;

/**
 * API 客户端 - 包装 ApiService
 */
public class ApiClient {
    public static ApiClient INSTANCE = new ApiClient();
    public final ApiService service;

    public ApiClient() {
        ServiceFactory factory = ServiceFactory.getInstance();
        service = factory.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public Observable<ApiResponse<Settings>> fetchDetail(LoginResult loginResult) {
        return service.fetchDetail(loginResult);
    }
}
