/*
 * Declares a view that shows a Status or an error with code and message, and a presenter whose
 * save method takes a CreateGroupRequest.
 */
package app.account3;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Status;
import group.CreateGroupRequest;

public class SettingsContract {
    public interface SettingsView extends PresenterView<SettingsPresenter> {
        void showSettings(Status settingsBean);
        void showSettingsError(int code, String msg);
    }

    public interface SettingsPresenter extends Presenter {
        void saveSettings(CreateGroupRequest subscribeBody);
    }
}
