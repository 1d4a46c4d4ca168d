package app.mine.api;

import api2.UserApi;
import app.net3.ServiceFactory;

import ml.l_2;

import app.request.ResultBody;
import app.request.DeviceBody;

import app.model2.ApiResponse;
import app.model2.Settings;

/**
 * Thin pass-through to UserApi; one shared instance is created eagerly when the class loads.
 */
public class UserService {

    public static UserService instance = new UserService();

    public static UserService getInstance() {
        return instance;
    }

    /**
     * Built once, so every call through this service shares the same generated api object.
     */
    public final UserApi api = ServiceFactory.getInstance().create(UserApi.class);


    public l_2<ApiResponse> updateUserInfo(ResultBody body) {
        return api.fetchUserStatus(body);
    }

    public UserApi getApi() {
        return api;
    }

    public l_2<ApiResponse<Settings>> getVipStatus(DeviceBody body) {
        return api.fetchFeed(body);
    }

    public l_2<ApiResponse<Settings>> getUserInfo(ResultBody body) {
        return api.fetchUserProfile(body);
    }
}
