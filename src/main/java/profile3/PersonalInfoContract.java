/*
 * Pairs a presenter that loads a Workspace by a type string with a view that shows it or receives
 * a failure code and message.
 */
package profile3;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Workspace;

public class PersonalInfoContract {

    public interface PersonalInfoPresenter extends Presenter {

        void loadPersonalInfo(String type);
    }

    public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {

        void showPersonalInfo(Workspace list);

        void onPersonalInfoFailed(int errorCode,String errMsg);
    }
}
