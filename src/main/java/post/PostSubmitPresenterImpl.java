/*
 * Fetches relation messages with fetchAlbums and hands them to the view bundled with the caller's
 * content string. Only max, user id and title go into the RelationInfo request, so content never
 * reaches the server. The anonymous callback keeps content and returns it on success inside a
 * RelationListResponse and on failure as the first argument of onRequestFailed.
 */
package post;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.net3.ApiCallback;
import app.api5.ApiClient;
import app.request.RelationInfo;

public class PostSubmitPresenterImpl extends BasePresenter<PostSubmitContract.PostSubmitView>
        implements PostSubmitContract.PostSubmitPresenter {

    public PostSubmitPresenterImpl(PostSubmitContract.PostSubmitView view) {
        super(view);
    }

    @Override
    public void loadRelations(int max, int userId, String title, String content) {
        RelationInfo info = new RelationInfo(max, userId, title);
        addDisposable(ApiClient.getInstance()
                .getApi()
                .fetchAlbums(info)
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Message2>> result) {
                        view.showResult(new RelationListResponse(result.data, content));
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onRequestFailed(content, errorCode, errMsg);
                    }
                }));
    }
}
