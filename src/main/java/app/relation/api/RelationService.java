/*
 * Keeps one eagerly created RelationService that builds a RelationApi proxy and passes calls to it
 * unchanged, returning the Observables for callers to subscribe to. The send methods forward to
 * postRelationAction and postUserAction, and uploadMultipart is reachable only through getApi().
 */
package app.relation.api;

import java.util.List;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.net3.ServiceFactory;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import io.reactivex.Observable;

public class RelationService {

    public static RelationService instance = new RelationService();

    /**
     * Built from app.net3.ServiceFactory, not the app.network factory that MineService uses.
     */
    public final RelationApi api = ServiceFactory.getInstance().create(RelationApi.class);

    public static RelationService getInstance() {
        return instance;
    }

    public Observable<ApiResponse<List<Thread>>> fetchRelationList(Metrics request) {
        return api.fetchRelationList(request);
    }

    public Observable<ApiResponse> sendRelationAction(CountValue body) {
        return api.postRelationAction(body);
    }

    public Observable<ApiResponse> sendUserAction(NameBody body) {
        return api.postUserAction(body);
    }

    public RelationApi getApi() {
        return api;
    }
}
