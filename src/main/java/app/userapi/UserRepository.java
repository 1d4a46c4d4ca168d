/*
 * Eager singleton that builds the UserService proxy once through ServiceFactory and forwards
 * loadUser requests to it, returning the Observable without subscribing.
 */
package app.userapi;

import app.net3.ServiceFactory;

import io.reactivex.Observable;

import app.request.LoginResult;

import app.model2.Settings;
import app.model2.ApiResponse;

public class UserRepository {

    public final UserService service;
    /**
     * Created at class load, so the service already exists before the first getInstance call.
     */
    public static UserRepository instance = new UserRepository();

    public static UserRepository getInstance() {
        return instance;
    }

    public UserRepository() {
        service = ServiceFactory.getInstance().create(UserService.class);
    }

    public Observable<ApiResponse<Settings>> loadUser(LoginResult request) {
        return service.fetch(request);
    }
}
