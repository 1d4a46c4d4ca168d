/*
 * Sends a comment request built from the message kind, status kind and title, then hands the
 * returned message list, paired with the caller's message id, to the comment view. A success goes
 * to onCommentSucceeded and a failure to onCommentFailed, and both carry the messageId, so the
 * view can match each result to the message it belongs to.
 */
package comment;

import java.util.List;

import app.network.api.ApiManager;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.request.RelationInfo;

/**
 * CommentPresenterImpl - 评论 Presenter 实现
 */
public class CommentPresenterImpl extends BasePresenter<CommentContract.CommentView> 
                                        implements CommentContract.CommentPresenter {

    public CommentPresenterImpl(CommentContract.CommentView view) {
        super(view);
    }

    @Override
    public void submitComment(int messageKind, int statusKind, String title, String messageId) {
        RelationInfo info = new RelationInfo(messageKind, statusKind, title);
        
        addDisposable(ApiManager.getInstance()
                .getApi()
                .fetchMessages(info)
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Message2>> data) {
                        // Pairs data.data with the messageId given to submitComment; the id comes
                        // from the enclosing call, not from the response.
                        view.onCommentSucceeded(new RelationListResponse(data.data, messageId));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onCommentFailed(messageId, code, msg);
                    }
                }));
    }
}
