/*
 * Declares the visitor-list contract: the presenter loads visitors with a refresh flag, and the
 * view receives the Task2 list together with that flag, or a failure signal.
 */
package app.account3;

import java.util.List;

import app.base.PresenterView;
import app.model2.Task2;

public class VisitorContract {

    public interface View2 extends PresenterView<Presenter> {

        void showVisitors(List<Task2> data, boolean isRefresh);

        void onVisitorListFailed();
    }

    public interface Presenter extends app.base.Presenter {

        void loadVisitors(boolean isRefresh);
    }
}
