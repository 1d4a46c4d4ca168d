/*
 * Declares the report presenter and view; both view callbacks carry the target id, on success
 * inside a RelationListResponse, so the view can tell which target a result belongs to.
 */
package profile5;

import app.model2.RelationListResponse;
import app.base.Presenter;
import app.base.PresenterView;

public class ReportContract {

    public interface ReportPresenter extends Presenter {
        void report(int reportType, int reason, String thoughts, String targetId);
    }

    public interface ReportView extends PresenterView<ReportPresenter> {

        void onReportSuccess(RelationListResponse response);

        void onReportFailed(String targetId, int error, String errorDescription);
    }
}
