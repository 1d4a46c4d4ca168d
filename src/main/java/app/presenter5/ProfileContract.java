/*
 * Declares a presenter that loads personal data for an id, and a view that receives the Workspace
 * result or an error code and message.
 */
package app.presenter5;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Workspace;

public class ProfileContract {

    public interface ProfilePresenter extends Presenter {

        void loadPersonalData(String id);
    }

    public interface ProfileView extends PresenterView<ProfilePresenter> {

        void showLoadError(int code, String msg);

        void showPersonalData(Workspace result);
    }
}
