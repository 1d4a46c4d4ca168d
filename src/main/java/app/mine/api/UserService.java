/*
 * Exposes one shared UserService that forwards profile update, profile read and VIP-status
 * requests to a UserApi proxy, which is built once from ServiceFactory. updateUserInfo calls
 * fetchUserStatus, getVipStatus calls fetchFeed and getUserInfo calls fetchUserProfile. Each
 * passes its body through and returns the Observable it gets back.
 */
package app.mine.api;

import api2.UserApi;
import app.net3.ServiceFactory;

import io.reactivex.Observable;

import app.request.ResultBody;
import app.request.DeviceBody;

import app.model2.ApiResponse;
import app.model2.Settings;

public class UserService {

    public static UserService instance = new UserService();

    public static UserService getInstance() {
        return instance;
    }

    /**
     * This UserApi is the type imported from api2, and the wrappers below call its fetch methods.
     */
    public final UserApi api = ServiceFactory.getInstance().create(UserApi.class);


    public Observable<ApiResponse> updateUserInfo(ResultBody body) {
        return api.fetchUserStatus(body);
    }

    public UserApi getApi() {
        return api;
    }

    public Observable<ApiResponse<Settings>> getVipStatus(DeviceBody body) {
        return api.fetchFeed(body);
    }

    public Observable<ApiResponse<Settings>> getUserInfo(ResultBody body) {
        return api.fetchUserProfile(body);
    }
}
