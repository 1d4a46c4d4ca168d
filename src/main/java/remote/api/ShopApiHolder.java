/*
 * An eager singleton that builds one ShopApi proxy from ServiceFactory's Retrofit at class
 * initialization and exposes it through getApi.
 */
package remote.api;

import app.net3.ServiceFactory;

public class ShopApiHolder {

    public final ShopApi api;

    public static final ShopApiHolder INSTANCE = new ShopApiHolder();

    public static ShopApiHolder getInstance() {
        return INSTANCE;
    }

    public ShopApiHolder() {
        api = ServiceFactory.getRetrofit()
                .create(ShopApi.class);
    }

    public ShopApi getApi() {
        return api;
    }
}
