/*
 * Singleton wrapper that builds the MatchApi Retrofit service through ServiceFactory and forwards
 * fetchMatchInfo calls to it unchanged.
 */
package app.net.api;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;
import app.net3.ServiceFactory;
import io.reactivex.Observable;

public class MatchApiClient {

    /**
     * Created eagerly when the class loads, so ServiceFactory must be usable before this class is
     * first touched.
     */
    public static MatchApiClient instance = new MatchApiClient();

    public static MatchApiClient getInstance() {
        return instance;
    }

    public final MatchApi api;

    public MatchApiClient() {
        api = ServiceFactory.getInstance().create(MatchApi.class);
    }

    public Observable<ApiResponse<Settings>> fetchMatchInfo(LoginResult matchResult) {
        return api.fetchMatchInfo(matchResult);
    }
}
