/*
 * Pairs a presenter that loads CommentTag items for a user id and submits a profile request with a
 * view that receives, for each call, its result or an error code and message.
 */
package post;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CommentTag;

public class PostListContract {

    public interface PostListPresenter extends Presenter {

        void loadList(int userId);

        void submit(String avatarUrl, int userId, String nickname, List<Integer> typeList);
    }

    public interface PostListView extends PresenterView<PostListPresenter> {

        void showPostList(List<CommentTag> dataList);

        void onListFailed(int errorCode, String errMsg);

        void onSubmitSuccess();

        void onSubmitFailed(int errorCode, String errMsg);
    }
}
