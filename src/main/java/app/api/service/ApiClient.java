/*
 * Wraps a Retrofit-created UserApi service behind a shared instance, so callers reach the backend
 * through ApiClient.getInstance(). The three fetch methods each pass their request body to one
 * UserApi method and return that method's Observable unchanged.
 */
package app.api.service;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.net3.ServiceFactory;

import app.request.DeviceBody;
import app.request.ResultBody;

import api2.UserApi;
import io.reactivex.Observable;

public class ApiClient {

    public final UserApi userApi;
    /**
     * Built eagerly when the class loads, which also runs the Retrofit create call in the
     * constructor.
     */
    public static ApiClient INSTANCE = new ApiClient();

    public ApiClient() {
        userApi = ServiceFactory.getRetrofit().create(UserApi.class);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public Observable<ApiResponse> fetchProfile(ResultBody body) {
        return userApi.fetchUserStatus(body);
    }

    public Observable<ApiResponse<Settings>> fetchStatus(DeviceBody body) {
        return userApi.fetchFeed(body);
    }

    public Observable<ApiResponse<Settings>> fetchRecords(ResultBody body) {
        return userApi.fetchUserProfile(body);
    }
}
