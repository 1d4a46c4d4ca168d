/*
 * Declares loading the visitor list with a refresh flag that the view receives back along with the
 * Task2 results.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Task2;

public class VisitorContract {
    public interface VisitorPresenter extends Presenter {
        void loadVisitors(boolean isRefresh);
    }
    public interface VisitorView extends PresenterView<VisitorPresenter> {
        void showVisitors(List<Task2> tasks, boolean isRefresh);
        void onLoadFailed();
    }
}
