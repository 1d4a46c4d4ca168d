/*
 * Wraps the UserApi proxy in a singleton whose fetch methods each forward straight to one
 * endpoint. They return the same Observable without adding threading, retries or error handling.
 * Subscribers therefore choose their schedulers and unwrap the ApiResponse themselves.
 */
package app.network.api2;

import app.model4.ConfigInfo;

import java.util.List;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.model2.CountryItem;
import app.model2.GoddessEntry;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.UserSummary;
import app.request.LanguageBody;
import app.request.LikeStats;
import app.request.ScoredItem;

import app.net3.ServiceFactory;

public class UserApiClient {

    /**
     * Created eagerly during class initialisation, so the constructor's
     * ServiceFactory.getInstance() call runs the first time UserApiClient is used.
     */
    public static final UserApiClient INSTANCE = new UserApiClient();
    public final UserApi api;

    public UserApiClient() {
        // 获取 ServiceFactory 的单例实例
        ServiceFactory serviceFactory = ServiceFactory.getInstance();

        // 创建 UserApi 的代理实例
        api = serviceFactory.create(UserApi.class);

    }

    public static UserApiClient getInstance() {
        return INSTANCE;
    }


    /**
     * Nothing is sent until the returned Observable is subscribed, and each subscription sends a
     * new request.
     */
    public Observable<ApiResponse<List<CountryItem>>> fetchRecommendList(LanguageBody dto) {
        return api.getRecommendList(dto);
    }

    public Observable<ApiResponse<List<ChatItem>>> fetchTagList(LikeStats dto) {
        return api.getTagList(dto);
    }

    public Observable<ApiResponse<ConfigInfo>> fetchConfig() {
        return api.getConfig();
    }

    public Observable<ApiResponse<UserSummary>> fetchUserProfile() {
        return api.getUserProfile();
    }

    public Observable<ApiResponse<List<Message2>>> fetchPostList(ScoredItem dto) {
        return api.getPostList(dto);
    }

    public Observable<ApiResponse<Boolean>> fetchFeatureSwitch() {
        return api.getFeatureSwitch();
    }

    public Observable<ApiResponse<List<Milestone>>> fetchHomeList() {
        return api.getHomeList();
    }

    public Observable<ApiResponse<List<GoddessEntry>>> fetchCategoryList(LikeStats dto) {
        return api.getCategoryList(dto);
    }


}
