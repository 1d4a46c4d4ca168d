/*
 * A single instance, created eagerly in a static field, builds one AppApi through ServiceFactory
 * and forwards each call to it. Each method returns Retrofit's Observable unchanged, so the
 * request runs only when a caller subscribes. uploadMultipart is reachable only through getApi.
 */
package network;

import app.net3.ServiceFactory;

import java.util.List;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class AppApiClient {

    public static AppApiClient _instance = new AppApiClient();

    public static AppApiClient getInstance() {
        return _instance;
    }

    public final AppApi _api;

    public AppApiClient() {
        _api = ServiceFactory.getInstance().create(AppApi.class);
    }

    public AppApi getApi() {
        return _api;
    }


    public Observable<ApiResponse<List<Thread> >> postListQuery(Metrics value) {
        Observable<ApiResponse<List<Thread>>> task = _api.postListQuery(value);
        return task;
    }


    public Observable<ApiResponse> postCommand(NameBody value) {
        Observable<ApiResponse> task = _api.postCommand(value);
        return task;
    }

    public Observable<ApiResponse> postUpdate(CountValue value){
        Observable<ApiResponse> task = _api.postUpdate(value);
        return task;
    }






}
