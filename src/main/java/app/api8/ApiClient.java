/*
 * Holds one process-wide client whose API field is built once, in the constructor, by the shared
 * service factory and then returned as is.
 */
package app.api8;

import app.net3.ServiceFactory;

public class ApiClient {
    public final ApiService api;

    public static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ApiClient() {
        api = ServiceFactory.getInstance().create(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }
}
