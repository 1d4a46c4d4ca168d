/*
 * Builds one UserApi service through ServiceFactory when the class is loaded. Each method passes
 * its request body straight to a UserApi call and returns that Observable unchanged, with no
 * scheduling or error handling added.
 */
package api;

import io.reactivex.Observable;

import api2.UserApi;

import app.net3.ServiceFactory;

import app.request.DeviceBody;
import app.request.ResultBody;

import app.model2.ApiResponse;
import app.model2.Settings;

public class ApiManager {
    public final UserApi api;

    /**
     * Created eagerly at class load. The constructor is public, so any other instance builds its
     * own service.
     */
    public static ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    public ApiManager() {
        api = ServiceFactory.getInstance().create(UserApi.class);
    }


    public Observable<ApiResponse> getStatus(ResultBody data) {
        return api.fetchUserStatus(data);
    }

    public UserApi getApi() {
        return api;
    }

    public Observable<ApiResponse<Settings>> getListByRequest(DeviceBody data) {
        return api.fetchFeed(data);
    }

    public Observable<ApiResponse<Settings>> getList(ResultBody request) {
        return api.fetchUserProfile(request);
    }
}
