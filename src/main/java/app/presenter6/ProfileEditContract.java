/*
 * Declares a profile edit view that learns whether a save succeeded and shows or hides loading,
 * and a presenter that saves a PasswordBody.
 */
package app.presenter6;

import app.base.PresenterView;
import app.request.PasswordBody;

/**
 * Profile edit contract.
 */

public class ProfileEditContract {
    public interface View2 extends PresenterView<ProfileEditContract.Presenter> {
        void onSaveSuccess();
        void onSaveFailed();

        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {
        void saveProfile(PasswordBody profile);
    }
}
