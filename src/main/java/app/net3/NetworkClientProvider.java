/*
 * Eagerly created singleton that builds ConfigService from ServiceFactory's shared Retrofit in its
 * constructor and exposes the config request as an Observable.
 */
package app.net3;

import app.model2.ApiResponse;
import app.model2.Timestamp;

import io.reactivex.Observable;

/**
 * 网络请求的提供者，提供请求所需的各类型service
 */
public class NetworkClientProvider {

    public static NetworkClientProvider instance = new NetworkClientProvider();

    public static NetworkClientProvider getInstance() {
        return instance;
    }

    public final ConfigService api;


    public NetworkClientProvider() {
        api =  ServiceFactory.getRetrofit().create(ConfigService.class);
    }

    //获取公共配置的请求
    public Observable<ApiResponse<Timestamp>> loadConfig() {
        return api.fetchConfig();
    }
}
