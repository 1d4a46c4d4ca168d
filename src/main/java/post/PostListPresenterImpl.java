/*
 * Sends network calls through the shared ApiClient and forwards each outcome to the view. loadList
 * wraps the user id in a TypeBody for searchItems; submit packs its four arguments into a
 * ProfileRequest for submitReport and reports only success or failure. Each subscription is
 * registered with addDisposable, and the two calls share no state, so they may run in any order or
 * at once.
 */
package post;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.net3.ApiCallback;
import app.api5.ApiClient;
import app.request.ProfileRequest;
import app.request.TypeBody;

public class PostListPresenterImpl extends BasePresenter<PostListContract.PostListView>
        implements PostListContract.PostListPresenter {

    public PostListPresenterImpl(PostListContract.PostListView view) {
        super(view);
    }

    @Override
    public void loadList(int userId) {
        addDisposable(ApiClient.getInstance()
                .getApi()
                .searchItems(new TypeBody(userId))
                .subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CommentTag>> result) {
                        // Only result.data is handed on, with no null or empty check, so
                        // showPostList must accept both.
                        view.showPostList(result.data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onListFailed(errorCode, errMsg);
                    }
                }));
    }

    @Override
    public void submit(String avatarUrl, int userId, String nickname, List<Integer> typeList) {
        addDisposable(ApiClient.getInstance()
                .getApi()
                .submitReport(new ProfileRequest(avatarUrl, userId, nickname, typeList))
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onSubmitFailed(errorCode, errMsg);
                    }
                }));
    }
}
