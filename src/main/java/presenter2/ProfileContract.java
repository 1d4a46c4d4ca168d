/*
 * Pairs the profile presenter, which has one call, loadProfile, with the view callbacks it drives.
 * These are showing and hiding loading, an empty state, and display of the loaded Group.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Group;

public class ProfileContract {

    public interface ProfilePresenter extends Presenter {
        void loadProfile();
    }

    public interface ProfileView extends PresenterView<ProfileContract.ProfilePresenter> {
        void showLoading();
        void hideLoading();
        void showEmptyState();
        void showProfile(Group data);
    }
}
