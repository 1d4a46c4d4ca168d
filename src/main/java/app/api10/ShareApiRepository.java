/*
 * Keeps one ShareApiService proxy, created from ServiceFactory when the class initializes, and
 * exposes it through getApi for direct endpoint calls.
 */
package app.api10;

import app.net3.ServiceFactory;

public class ShareApiRepository {
    public static final ShareApiRepository INSTANCE = new ShareApiRepository();
    public final ShareApiService api;

    public ShareApiRepository() {
        this.api = ServiceFactory.getInstance().create(ShareApiService.class);
    }

    public static ShareApiRepository getInstance() {
        return INSTANCE;
    }

    public ShareApiService getApi() {
        return api;
    }
}
