/*
 * Fetches tags of a given type and submits a profile through ApiClient, wrapping the arguments in
 * TypeBody and ProfileRequest. Each request reports either success or the server code and message
 * to the view. The callbacks are app.net3 ApiCallback, and every subscription goes through
 * addDisposable.
 */
package videopublish;

import java.util.List;

import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.api5.ApiClient;
import app.request.ProfileRequest;
import app.request.TypeBody;

public class PublishPresenterImpl extends BasePresenter<PublishContract.PublishView>
        implements PublishContract.PublishPresenter {

    public PublishPresenterImpl(PublishContract.PublishView view) {
        super(view);
    }

    @Override
    public void fetchList(int type) {
        // The integer type is wrapped in a TypeBody and sent to searchItems.
        addDisposable(ApiClient.getInstance().getApi().searchItems(
                new TypeBody(type)
            )
            .subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
                @Override
                public void onSuccess(ApiResponse<List<CommentTag>> apiResponse) {
                    // The tag list is forwarded to the view as the server returned it.
                    view.onListLoaded(apiResponse.data);
                }
                @Override
                public void onFailure(int code, String message) {
                    view.onListFailed(code, message);
                }
            }));
    }

    @Override
    public void submitVideo(String nickname, int age, String country, List<Integer> tagIds) {
        // The four arguments go into ProfileRequest in the same order they arrive.
        addDisposable(ApiClient.getInstance().getApi().submitReport(
                new ProfileRequest(nickname, age, country, tagIds)
            )
            .subscribeWith(new ApiCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse body) {
                    // The response body is not read; the view only learns that the submit
                    // succeeded.
                    view.onSubmitSucceeded();
                }
                @Override
                public void onFailure(int code, String message) {
                    view.onSubmitFailed(code, message);
                }
            }));
    }
}
