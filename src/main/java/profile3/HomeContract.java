/*
 * Pairs a presenter with two independent loads, a Milestone list and a ConfigEntry detail, with a
 * view that receives each full ApiResponse wrapper or a failure callback that carries no error
 * code or message.
 */
package profile3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model.ConfigEntry;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class HomeContract {

    public interface HomePresenter extends Presenter {

        void loadList();

        void loadDetails();
    }

    public interface HomeView extends PresenterView<HomePresenter> {

        void onDetailsFailed();

        void onListFailed();

        void showDetails(ApiResponse<ConfigEntry> detailInfo);

        void showList(ApiResponse<List<Milestone>> tags);
    }
}
