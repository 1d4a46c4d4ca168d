/*
 * Creates a DeviceApi proxy from ServiceFactory in its constructor, and keeps a shared instance in
 * INSTANCE, built as the class loads.
 */
package api4;

import app.net3.ServiceFactory;

public class DeviceApiClient {
    public static final DeviceApiClient INSTANCE = new DeviceApiClient();
    public final DeviceApi api;

    public DeviceApiClient() {
        api = ServiceFactory.getInstance().create(DeviceApi.class);
    }

    public static DeviceApiClient getInstance() {
        return INSTANCE;
    }

    public DeviceApi getApi() {
        return api;
    }
}
