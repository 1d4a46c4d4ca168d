/*
 * Declares a screen that receives the whole Milestone response, not just its data, and a failure
 * callback that has no code or message.
 */
package profile;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class ListContract {

    public interface ListView extends PresenterView<ListPresenterApi> {
        public void showList(ApiResponse<List<Milestone>> param);

        public void onLoadFailed();
    }

    public interface ListPresenterApi extends Presenter {
        public void loadList();
    }
}
