/*
 * Keeps one eagerly created MineService whose MineApi proxy comes from ServiceFactory. Its methods
 * pass request bodies unchanged to the matching endpoint and return the Observable, so
 * subscription and threading are left to callers.
 */
package app.mine.api2;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.network.ServiceFactory;
import app.request.DeviceBody;
import app.request.ResultBody;

import io.reactivex.Observable;

public class MineService {

    public static MineService instance = new MineService();

    /**
     * Built when the singleton is constructed, so ServiceFactory must already be usable the first
     * time MineService is loaded.
     */
    public final MineApi api = ServiceFactory.getInstance().create(MineApi.class);

    public static MineService getInstance() {
        return instance;
    }

    public Observable<ApiResponse> updateUserProfile(ResultBody body) {
        return api.updateUserProfile(body);
    }

    public Observable<ApiResponse<Settings>> fetchVipInfo(DeviceBody body) {
        return api.fetchVipInfo(body);
    }

    public Observable<ApiResponse<Settings>> fetchUserProfile(ResultBody body) {
        return api.fetchUserProfile(body);
    }

    public MineApi getApi() {
        return api;
    }
}
