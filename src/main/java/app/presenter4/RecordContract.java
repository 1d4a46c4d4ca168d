/*
 * Declares the record screen's view and presenter. loadRecords takes no arguments. The view gets
 * either the whole ApiResponse of milestones, not just its data, or an argument-free error call.
 */
package app.presenter4;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class RecordContract {

    public interface RecordView extends PresenterView<RecordPresenterApi> {

        void showError();

        void showRecords(ApiResponse<List<Milestone>> response);

    }

    public interface RecordPresenterApi extends Presenter {

        void loadRecords();
    }
}
