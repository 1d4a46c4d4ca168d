/*
 * Builds a UserApi proxy from ServiceFactory's Retrofit instance in the constructor and shares it
 * through the static INSTANCE, so getInstance().getApi() returns the same proxy each time.
 */
package app.network.api3;

import app.net3.ServiceFactory;

public class UserApiProvider {
    public static final UserApiProvider INSTANCE = new UserApiProvider();
    public final UserApi api;

    public UserApiProvider() {
        api = ServiceFactory.getRetrofit().create(UserApi.class);
    }

    public static UserApiProvider getInstance() {
        return INSTANCE;
    }

    public UserApi getApi() {
        return api;
    }
}
