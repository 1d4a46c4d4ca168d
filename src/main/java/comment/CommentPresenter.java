/*
 * Turns the view's two requests into network calls and routes each outcome back to a view
 * callback. loadTags sends the user type in a TypeBody and hands the reply to showTagList, or its
 * error to onLoadFailed. submitEvaluation packs the name, star count, text and tag ids into a
 * ProfileRequest and reports onEvaluationSuccess or onSubmitFailed. Both subscriptions are passed
 * to addDisposable from BasePresenter.
 */
package comment;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.net3.ApiCallback;
import app.request.ProfileRequest;
import app.request.TypeBody;

/**
 * Loads the rating tags for a user type and submits a rating; each call reports exactly one of
 * the matching view callbacks.
 */
public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {

    public CommentPresenter(CommentContract.View view) {
        super(view);
    }

    @Override
    public void loadTags(int type) {
        addDisposable(ApiClient.getInstance().getApi().searchItems(new TypeBody(type))
                .subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CommentTag>> response) {
                        // The list is handed over as the server sent it; an empty list reaches
                        // showTagList like any other.
                        view.showTagList(response.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onLoadFailed(code, msg);
                    }
                }));
    }

    @Override
    public void submitEvaluation(String name, int star, String content, List<Integer> tagIds) {
        // Only the outcome matters here: on success the response body is not read.
        addDisposable(ApiClient.getInstance().getApi().submitReport(new ProfileRequest(name, star, content, tagIds))
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onEvaluationSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server's error code and message are forwarded unchanged.
                        view.onSubmitFailed(code, msg);
                    }
                }));
    }
}
