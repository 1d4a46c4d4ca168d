/*
 * Runs the keyword search through the API client and echoes requestId on every outcome. The view
 * can then match each response to the search that made it.
 */
package profile4;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.net3.ApiCallback;
import app.request.RelationInfo;

import java.util.List;

public class QueryPresenterImpl extends BasePresenter<QueryContract.QueryView>
        implements QueryContract.QueryPresenter {
    public QueryPresenterImpl(QueryContract.QueryView view) {
        super(view);
    }

    @Override
    public void search(int type, int page, String keywords, String requestId) {
        addDisposable(ApiClient.getInstance().getApi()
                .fetchAlbums(new RelationInfo(type, page, keywords))
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onResult(ApiResponse<List<Message2>> t) {
                        // The list is wrapped with requestId so the view gets both in one object.
                        view.showResults(new RelationListResponse(t.data, requestId));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.showError(requestId, code, message);

                    }
                }));

    }
}
