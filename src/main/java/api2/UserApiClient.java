/*
 * Holds a single UserApi built by ServiceFactory and forwards calls to it. requestUserStatus,
 * requestFeed and requestUserProfile hand their body straight through and return the endpoint's
 * Observable unchanged.
 */
package api2;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.request.DeviceBody;
import app.request.ResultBody;

import app.net3.ServiceFactory;

import io.reactivex.Observable;

public class UserApiClient {
    public final UserApi api;
    /**
     * Created eagerly when the class loads, so ServiceFactory.getInstance() must be usable by
     * then; the constructor is public, so further instances can still be made.
     */
    public static UserApiClient instance = new UserApiClient();

    public static UserApiClient getInstance() {
        return instance;
    }

    public UserApiClient() {
        ServiceFactory factory = ServiceFactory.getInstance();
        api = factory.create(UserApi.class);
    }

    public Observable<ApiResponse> requestUserStatus(ResultBody body) {
        return api.fetchUserStatus(body);
    }

    public UserApi getApi() {
        return api;
    }

    public Observable<ApiResponse<Settings>> requestFeed(DeviceBody body) {
        return api.fetchFeed(body);
    }

    public Observable<ApiResponse<Settings>> requestUserProfile(ResultBody body) {
        return api.fetchUserProfile(body);
    }
}
