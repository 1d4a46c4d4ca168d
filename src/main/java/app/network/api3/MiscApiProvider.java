/*
 * Holds one MiscApi proxy built from ServiceFactory's Retrofit instance when INSTANCE is created;
 * callers reach the endpoints through getInstance().getApi() or the public api field.
 */
package app.network.api3;

import app.net3.ServiceFactory;

public class MiscApiProvider {
    public static final MiscApiProvider INSTANCE = new MiscApiProvider();
    public final MiscApi api;

    public MiscApiProvider() {
        api = ServiceFactory.getRetrofit().create(MiscApi.class);
    }

    public static MiscApiProvider getInstance() {
        return INSTANCE;
    }

    public MiscApi getApi() {
        return api;
    }
}
