/*
 * Contract for the visitor list, in which the clear flag passed to loadVisitors comes back with
 * the results in showVisitors.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Task2;

import java.util.List;

public class VisitorContract {

    public interface VisitorView extends PresenterView<VisitorPresenter> {
        void showVisitors(List<Task2> tasks, boolean clear);

        void showError();
    }

    public interface VisitorPresenter extends Presenter {
        void loadVisitors(boolean clear);
    }
}
