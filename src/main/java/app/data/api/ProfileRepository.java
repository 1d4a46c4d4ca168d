/*
 * Holds one ProfileApi built at class load from ServiceFactory's Retrofit instance and exposes it
 * through getApi. Unlike AccountRepository, it adds no per-call wrapper methods.
 */
package app.data.api;

import app.net3.ServiceFactory;

public class ProfileRepository {

    public final ProfileApi api;
    public static final ProfileRepository instance = new ProfileRepository();

    public static ProfileRepository getInstance() {
        return instance;
    }

    public ProfileRepository() {
        api = ServiceFactory.getRetrofit().create(ProfileApi.class);
    }

    public ProfileApi getApi() {
        return api;
    }

}
