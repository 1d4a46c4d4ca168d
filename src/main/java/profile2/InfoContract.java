/*
 * Declares a view that shows a Workspace or an error code and message, and a presenter that loads
 * one from a string parameter.
 */
package profile2;

import app.base.PresenterView;
import app.model2.Workspace;

public class InfoContract {

    public interface View2 extends PresenterView<Presenter> {
        void showInfo( Workspace info);
        void onInfoFailed(int code, String msg);
    }

    public interface Presenter extends app.base.Presenter {
        void loadInfo(String params);
    }

}
