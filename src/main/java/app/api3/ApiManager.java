/*
 * Gives callers one shared object for reaching the remote POST endpoints. The constructor asks
 * ServiceFactory for an ApiService implementation once. Each request method passes its body
 * straight to the matching proxy method and returns that Observable unchanged, with no added
 * threading or error handling.
 */
package app.api3;

import app.network.ServiceFactory;

import java.util.List;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class ApiManager {

    /**
     * Created eagerly when the class loads. Because the field is public and not final, and the
     * constructor is public too, getInstance returns whatever instance this field currently holds.
     */
    public static ApiManager instance = new ApiManager();
    public final ApiService api;

    public ApiManager() {
        ServiceFactory apiFactory = ServiceFactory.getInstance();
        api = apiFactory.create(ApiService.class);
    }

    public static ApiManager getInstance() {
        return instance;
    }
    
    public Observable<ApiResponse<List<Thread>>> requestList(Metrics requestBody) {
        return api.requestList(requestBody);
    }

    public Observable<ApiResponse> requestInfo(NameBody requestBody) {
        return api.requestInfo(requestBody);
    }
    
    public Observable<ApiResponse> requestUpdate(CountValue requestBody) {
        return api.requestUpdate(requestBody);
    }

    public ApiService getApi() {
        return api;
    }

}
