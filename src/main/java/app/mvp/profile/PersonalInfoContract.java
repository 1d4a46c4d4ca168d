/*
 * Declares the personal info contract. The presenter loads a Workspace for a language string, and
 * the view receives it or a failure code and message.
 */
package app.mvp.profile;

import app.base.PresenterView;
import app.model2.Workspace;

public class PersonalInfoContract {

    public interface View2 extends PresenterView<Presenter> {
        void onInfoFailed(int code, String msg);

        void onInfoLoaded(Workspace list);
    }

    public interface Presenter extends app.base.Presenter {
        void loadPersonalInfo(String language);
    }
}
