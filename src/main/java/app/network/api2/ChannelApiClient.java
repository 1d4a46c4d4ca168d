/*
 * Holds one ChannelApi proxy built by ServiceFactory, shared through INSTANCE or getInstance();
 * the proxy is created when the class is first initialised, so ServiceFactory must be usable by
 * then.
 */
package app.network.api2;

import app.net3.ServiceFactory;

public class ChannelApiClient {

    public static final ChannelApiClient INSTANCE = new ChannelApiClient();
    public final ChannelApi api;

    public ChannelApiClient() {
        // 获取 ServiceFactory 的单例实例
        ServiceFactory serviceFactory = ServiceFactory.getInstance();

        // 创建 ChannelApi 的代理实例
        api = serviceFactory.create(ChannelApi.class);

    }

    public static ChannelApiClient getInstance() {
        return INSTANCE;
    }

    // 访问Api接口的方法
    public ChannelApi getApi() {
        return api;
    }


}
