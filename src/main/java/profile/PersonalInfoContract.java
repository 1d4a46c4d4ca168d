/*
 * Declares a screen that loads a Workspace for one string key and receives either it or the
 * failure code and message.
 */
package profile;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Workspace;

public class PersonalInfoContract {

    public interface PersonalInfoView extends PresenterView<PersonalInfoPresenterApi> {
        public void showPersonalInfo(Workspace param);

        public void onInfoFailed(int code, String msg);
    }

    public interface PersonalInfoPresenterApi extends Presenter {
        public void loadPersonalInfo(String param);
    }
}
