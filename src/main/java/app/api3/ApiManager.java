package app.api3;

import app.network.ServiceFactory;

import java.util.List;

import ml.l_2;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class ApiManager {

    /**
     * Created eagerly when the class loads, so the service is built once and shared.
     */
    public static ApiManager instance = new ApiManager();
    public final ApiService api;

    public ApiManager() {
        ServiceFactory apiFactory = ServiceFactory.getInstance();
        // Builds the service implementation from the annotated interface.
        api = apiFactory.create(ApiService.class);
    }

    public static ApiManager getInstance() {
        return instance;
    }
    
    public l_2<ApiResponse<List<Thread>>> requestList(Metrics requestBody) {
        return api.requestList(requestBody);
    }

    public l_2<ApiResponse> requestInfo(NameBody requestBody) {
        return api.requestInfo(requestBody);
    }
    
    public l_2<ApiResponse> requestUpdate(CountValue requestBody) {
        return api.requestUpdate(requestBody);
    }

    public ApiService getApi() {
        return api;
    }

}
