/*
 * Declares an avatar view that shows an avatar Group, reports failure and toggles a loading
 * indicator, and a presenter with a single load request.
 */
package app.presenter6;

import app.base.PresenterView;
import app.model2.Group;

/**
 * Avatar information contract.
 */

public class AvatarContract {
    public interface View2 extends PresenterView<Presenter> {
        void showAvatar(Group momentInfo);
        void onAvatarFailed();

        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {
        void loadAvatar();
    }
}
