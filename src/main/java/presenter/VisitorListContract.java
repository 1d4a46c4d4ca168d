/*
 * Declares a visitor-list screen whose presenter loads visitors and takes an isLoadMore flag,
 * which is handed back to the view with the result.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Task2;

public class VisitorListContract {

    public interface View extends PresenterView<Presenter> {
        void showVisitors(List<Task2> dataList, boolean isLoadMore);
        void onVisitorListError();
    }

    public interface Presenter extends IPresenter {
        void loadVisitors(boolean isLoadMore);
    }
}
