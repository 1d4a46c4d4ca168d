/*
 * Declares a view that receives a list of chat items or a failure code and message, and a
 * presenter that loads them using LikeStats parameters.
 */
package profile2;

import java.util.List;

import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class FollowContract {

    public interface View2 extends PresenterView<Presenter> {
        void showFollows( List<ChatItem> users);
        void onFollowFailed(int code, String msg);
    }

    public interface Presenter extends app.base.Presenter {

        void loadFollows(LikeStats params);

    }

}
