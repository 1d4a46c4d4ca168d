/*
 * Pairs a presenter that loads a ChatItem list for a LikeStats request with a view that shows the
 * list or receives a failure code and message.
 */
package profile3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class FollowContract {

    public interface FollowPresenter extends Presenter {

        void loadFollowers(LikeStats request);
    }

    public interface FollowView extends PresenterView<FollowPresenter> {

        void showFollowers(List<ChatItem> dataList);

        void onFollowFailed(int code, String message);
    }
}
