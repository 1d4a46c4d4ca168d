/*
 * Declares a view that receives the whole tag response wrapper rather than just its list, and a
 * presenter that loads it with no arguments.
 */
package profile2;

import java.util.List;

import app.base.PresenterView;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class GroupContract {

    public interface View2 extends PresenterView<Presenter> {
        void showGroups(ApiResponse<List<Milestone>> female);
        void onGroupsFailed();
    }

    public interface Presenter extends app.base.Presenter {
        void loadGroups();
    }

}
