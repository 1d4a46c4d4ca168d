/*
 * Declares a presenter that loads a list with no arguments, and a view that receives the whole API
 * response or an empty state.
 */
package app.presenter5;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class ListContract {

    public interface ListPresenter extends Presenter {

        void loadList();
    }

    public interface ListView extends PresenterView<ListPresenter> {

        void showList(ApiResponse<List<Milestone>> response);

        void showEmptyState();
    }
}
