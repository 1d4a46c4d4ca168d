/*
 * Declares the tag list contract. The presenter loads milestones, and the view receives either the
 * whole ApiResponse rather than just its data, or a failure with no details.
 */
package app.mvp.profile;

import java.util.List;

import app.base.PresenterView;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class TagListContract {

    public interface View2 extends PresenterView<Presenter> {

        void onTagsFailed();
        void onTagsLoaded(ApiResponse<List<Milestone>> result);

    }

    public interface Presenter extends app.base.Presenter {
        void loadTags();
    }
}
