/*
 * Declares the publish view and presenter: the presenter fetches a tag list by type and submits a
 * nickname, age, country and chosen tag ids. Each request has a success callback and a failure
 * callback carrying the server code and message.
 */
package videopublish;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CommentTag;

public class PublishContract {
    public interface PublishView extends PresenterView<PublishPresenter> {
        void onListLoaded(List<CommentTag> data);
        void onListFailed(int code, String message);
        void onSubmitSucceeded();
        void onSubmitFailed(int code, String message);
    }

    public interface PublishPresenter extends Presenter {
        void fetchList(int type);
        void submitVideo(String nickname, int age, String country, List<Integer> tagIds);
    }
}
