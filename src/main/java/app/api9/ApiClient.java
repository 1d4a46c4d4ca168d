/*
 * Holds one shared MatchApi service, built when the class is first loaded, and forwards the
 * settings request to it. fetchInfo returns the Observable untouched, so nothing is sent until a
 * caller subscribes.
 */
package app.api9;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.network.ServiceFactory;
import app.request.LoginResult;

import io.reactivex.Observable;

public class ApiClient {
    /**
     * Created eagerly in the static initializer, so getInstance never returns null and every
     * caller shares this one service.
     */
    public static ApiClient INSTANCE = new ApiClient();
    public final MatchApi service;

    public ApiClient() {
        this.service = ServiceFactory.getInstance().create(MatchApi.class);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public Observable<ApiResponse<Settings>> fetchInfo(LoginResult credentials) {
        return service.getInfo(credentials);
    }

}
