/*
 * Eagerly created singleton that builds a RecordApi through ServiceFactory and returns its
 * Observable as is. No request is made until the caller subscribes.
 */
package app.net2;

import app.net3.ServiceFactory;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;
import io.reactivex.Observable;

public class RecordRepository {
    /**
     * Created when the class loads, so ServiceFactory must be ready before the first use of
     * RecordRepository.
     */
    public static RecordRepository instance = new RecordRepository();

    public final RecordApi api;
    public static RecordRepository getInstance() { return instance; }

    public RecordRepository() { api = ServiceFactory.getInstance().create(RecordApi.class); }

    /**
     * No scheduler or error mapping is applied here, so the caller decides the threads and handles
     * failures.
     */
    public Observable<ApiResponse<Settings>> requestRecord(LoginResult request){
        return api.fetch(request);
    }
}
