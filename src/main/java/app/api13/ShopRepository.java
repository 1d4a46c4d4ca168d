/*
 * Eager singleton holding a ShopService proxy, built from ServiceFactory's Retrofit when the class
 * initializes. Callers use getApi() and subscribe to the returned Observables themselves.
 */
package app.api13;

import app.net3.ServiceFactory;

public class ShopRepository {
    public final ShopService api;

    public ShopRepository() {
        api = ServiceFactory.getRetrofit().create(ShopService.class);
    }

    public static final ShopRepository INSTANCE = new ShopRepository();

    public static ShopRepository getInstance() {
        return INSTANCE;
    }

    public ShopService getApi() {
        return api;
    }

}
