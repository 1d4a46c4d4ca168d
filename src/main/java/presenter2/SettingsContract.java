/*
 * Contract for the settings screen. The presenter loads contacts, requests a code for a phone
 * number, updates the profile from a SignInRequest and uploads a DeviceBody. The view gets results
 * through onSuccess and onError keyed by a type string, plus contact, logout, sync and loading
 * callbacks.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

import java.util.List;

public class SettingsContract {

    public interface SettingsView extends PresenterView<SettingsPresenter> {
        void showContacts(List<Toggle> contacts);
        void onContactsLoadFailed();

        void onLogoutSuccess();

        void onSuccess(String type);

        void onError(String type);

        void onSyncFailed();

        void hideLoading();

        void showLoading();
    }

    public interface SettingsPresenter extends Presenter {
        void loadContacts();

        void requestCode(String phone);

        void updateProfile(SignInRequest request);

        void uploadFile(DeviceBody body);
    }
}
