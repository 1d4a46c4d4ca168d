/*
 * Defines the profile screen's presenter and view pair: the presenter submits profile updates and
 * loads the tag list for a tab, and the view receives that list or a success or failure callback
 * with an error code and description.
 */
package profile5;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.CommentTag;

public class ProfileContract {

    public interface ProfilePresenter extends Presenter {
        void updateProfile(String name, int type, String value, List<Integer> answers);

        void loadUserList(int currentTab);
    }

    public interface ProfileView extends PresenterView<ProfilePresenter> {

        void onListLoaded(List<CommentTag> userList);

        void onUpdateSuccess();

        void onUpdateFailed(int error, String errorDescription);

        void onLoadFailed(int error, String errorDescription);
    }
}
