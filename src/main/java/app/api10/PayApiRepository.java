/*
 * Holds one PayApiService proxy built by ServiceFactory at class initialization and hands it out
 * through getApi, so callers invoke the endpoints directly.
 */
package app.api10;

import app.net3.ServiceFactory;

public class PayApiRepository {
    public static final PayApiRepository INSTANCE = new PayApiRepository();
    public final PayApiService api;

    public PayApiRepository() {
        this.api = ServiceFactory.getInstance().create(PayApiService.class);
    }

    public static PayApiRepository getInstance() {
        return INSTANCE;
    }

    public PayApiService getApi() {
        return api;
    }
}
