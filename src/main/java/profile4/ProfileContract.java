/*
 * Declares a profile screen's presenter and view: the presenter loads comment tags by type and
 * submits name, gender, avatar and tag IDs. The view gets the tags, a submit success, or a code
 * and message for a failed load or submit.
 */
package profile4;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CommentTag;

import java.util.List;

public class ProfileContract {

    public interface ProfilePresenter extends Presenter {
        void loadDetail(int type);

        void submitInfo(String name, int gender, String avatar, List<Integer> tags);
    }

    public interface ProfileView extends PresenterView<ProfilePresenter> {
        void showDetail(List<CommentTag> commentTag);

        void onSubmitSucceeded();

        void showSubmitError(int code, String message);

        void showLoadError(int code, String message);


    }
}
