/*
 * Links a view that shows a Workspace or a load error with a presenter that loads the Workspace by
 * a string key.
 */
package app.presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Workspace;

public class InfoContract {

    public interface InfoView extends PresenterView<InfoPresenterApi> {

        void showInfo(Workspace response);
        void showInfoError(int code, String msg);
    }

    public interface InfoPresenterApi extends Presenter {
        void loadInfo(String entry);
    }
}
