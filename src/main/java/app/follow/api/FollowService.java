/*
 * Holds one eagerly created FollowService that forwards follow, unfollow and relation-list calls
 * straight to a FollowApi proxy and returns the proxy's Observables unchanged. The proxy is built
 * once from ServiceFactory. getApi exposes it for endpoints that have no wrapper here.
 */
package app.follow.api;

import gg.ServiceFactory;

import java.util.List;

import io.reactivex.Observable;

import app.request.CountValue;
import app.request.NameBody;
import app.request.Metrics;

import app.model2.Thread;
import app.model2.ApiResponse;

public class FollowService {

    /**
     * Created during class initialization, so every caller shares this instance and its single api
     * proxy.
     */
    public static FollowService instance = new FollowService();

    public static FollowService getInstance() {
        return instance;
    }

    /**
     * This initializer runs while the static instance is being constructed, so ServiceFactory must
     * be ready the first time FollowService is touched.
     */
    public final FollowApi api = ServiceFactory.getInstance().create(FollowApi.class);
    public Observable<ApiResponse> unfollowUser(CountValue  body) {
        return api.unfollowUser(body);
    }

    public FollowApi getApi() {
        return api;
    }

    public Observable<ApiResponse<List<Thread>>> getRelationList(Metrics body) {
        return api.getRelationList(body);
    }

    public Observable<ApiResponse> followUser(NameBody  body) {
        return api.followUser(body);
    }
}
