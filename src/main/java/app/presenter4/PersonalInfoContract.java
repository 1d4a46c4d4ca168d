/*
 * Declares the personal info screen's view and presenter: loadPersonalData takes a string, and the
 * view gets either a Workspace or an error code and message.
 */
package app.presenter4;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Workspace;

public class PersonalInfoContract {

    public interface PersonalInfoView extends PresenterView<PersonalInfoPresenterApi > {

        void showPersonalInfo(Workspace info);
        void showError(int errorCode, String message);

    }

    public interface PersonalInfoPresenterApi extends Presenter {
        void loadPersonalData(String token);
    }
}
