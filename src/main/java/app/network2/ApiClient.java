/*
 * Eagerly created singleton that wraps the DataApi service built by ServiceFactory. fetchData
 * returns an unexecuted Retrofit Call, which the caller must execute or enqueue.
 */
package app.network2;

import app.http.ServiceFactory;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import retrofit2.Call;

public class ApiClient {

    public final DataApi api;

    public ApiClient() {
        api = ServiceFactory.getInstance().create(DataApi.class);
    }
    
    public static ApiClient getInstance() {
        return instance;
    }

    public static ApiClient instance = new ApiClient();

    public Call<ApiResponse<Settings>> fetchData(LoginResult request) {
        return api.fetchData(request);
    }
}
