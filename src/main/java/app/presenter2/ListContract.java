/*
 * Contract for a milestone list: the view takes the whole response wrapper rather than just its
 * data, and hides its content on failure.
 */
package app.presenter2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class ListContract {

    public interface ListView extends PresenterView<ListPresenterApi> {

        void showItems(ApiResponse<List<Milestone>> response);
        void hideContent();
    }

    public interface ListPresenterApi extends Presenter {
        void loadItems();
    }
}
