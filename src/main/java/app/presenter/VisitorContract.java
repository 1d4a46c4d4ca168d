/*
 * Defines the visitor list screen: the presenter loads Task2 entries, and the view gets them with
 * a refresh flag, or an error.
 */
package app.presenter;

import java.util.List;

import base.Presenter;
import app.base.PresenterView;

import app.model2.Task2;

public class VisitorContract {

    public interface VisitorView extends PresenterView<VisitorPresenter> {
        void showVisitors(List<Task2> data, boolean isRefresh);
        void showError();
    }

    public interface VisitorPresenter extends Presenter {
        void loadVisitors(boolean isRefresh);
    }
}
