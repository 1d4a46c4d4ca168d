/*
 * Holds one WalletApi proxy from ServiceFactory, built when the class is initialised and exposed
 * through INSTANCE, getInstance() or getApi(); callers invoke the endpoints on it directly.
 */
package app.network.api2;

import app.net3.ServiceFactory;

public class WalletApiClient {

    public static final WalletApiClient INSTANCE = new WalletApiClient();
    public final WalletApi api;

    public WalletApiClient() {
        // 获取 ServiceFactory 的单例实例
        ServiceFactory serviceFactory = ServiceFactory.getInstance();

        // 创建 WalletApi 的代理实例
        api = serviceFactory.create(WalletApi.class);

    }

    public static WalletApiClient getInstance() {
        return INSTANCE;
    }

    // 访问Api接口的方法
    public WalletApi getApi() {
        return api;
    }


}
