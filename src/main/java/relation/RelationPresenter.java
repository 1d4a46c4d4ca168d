/*
 * Sends page, size and relationType in a RelationInfo. On success it wraps response.data with the
 * caller's type in a RelationListResponse for onRelationListLoaded; on failure it passes that
 * type, with the code and message, to onListStateChanged. The subscription goes through
 * addDisposable.
 */
package relation;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.net3.ApiCallback;
import app.request.RelationInfo;

/**
 * Loads one page of a relation list; the load type only travels through the callbacks.
 */
public class RelationPresenter extends BasePresenter<RelationContract.View> implements RelationContract.Presenter {

    public RelationPresenter(RelationContract.View view) {
        super(view);
    }

    @Override
    public void requestRelations(int page, int size, String relationType, String type) {
        addDisposable(ApiClient.getInstance().getApi().fetchAlbums(new RelationInfo(page, size, relationType))
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Message2>> response) {
                        // The presenter keeps no state of its own, so pairing the data with type
                        // is what lets the view tell a refresh from a load-more when the reply
                        // arrives.
                        view.onRelationListLoaded(new RelationListResponse(response.data, type));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onListStateChanged(type, code, msg);
                    }
                }));
    }
}
