/*
 * Pairs a presenter that loads relation messages from a max count, user id, title and content with
 * a view that receives a RelationListResponse, or a failure with a string label, error code and
 * message.
 */
package post;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.RelationListResponse;

public class PostSubmitContract {

    public interface PostSubmitPresenter extends Presenter {

        void loadRelations(int max, int userId, String title, String content);
    }

    public interface PostSubmitView extends PresenterView<PostSubmitPresenter> {

        void showResult(RelationListResponse response);

        void onRequestFailed(String title, int errorCode, String errMsg);
    }
}
