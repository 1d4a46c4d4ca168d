/*
 * Declares the profile presenter's four calls: loading tags, updating one field, updating the
 * profile from a SignInRequest and updating the cover from a DeviceBody. The view gets calls for
 * tags, the field, the update result, errors and loading.
 */
package app.vip.presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class ProfileContract {

    public interface ProfileView extends PresenterView<ProfilePresenter> {
        void showTags(List<Toggle> data);
        void onTagsError();
        void onFieldError();
        void showProfileField(String field);
        void onProfileUpdated();
        void showProfileError(String err);
        void showLoading();
        void hideProfileLoading();
    }
    public interface ProfilePresenter extends Presenter {
        void loadTags();
        void updateField(String field);
        void updateProfile(SignInRequest signInRequest);
        void updateCover(DeviceBody params);
    }
}
