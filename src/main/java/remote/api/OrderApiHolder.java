/*
 * An eager singleton that builds one OrderApi proxy from ServiceFactory's Retrofit at class
 * initialization; callers reach the endpoints through getApi.
 */
package remote.api;

import app.net3.ServiceFactory;

public class OrderApiHolder {
    public final OrderApi api;

    public static final OrderApiHolder INSTANCE = new OrderApiHolder();

    public static OrderApiHolder getInstance() {
        return INSTANCE;
    }

    public OrderApiHolder() {
        api = ServiceFactory.getRetrofit()
                .create(OrderApi.class);
    }

    public OrderApi getApi() {
        return api;
    }
}
