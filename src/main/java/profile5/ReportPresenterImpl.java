/*
 * Sends a report built from type, reason and free-text thoughts, then passes the outcome to the
 * view tagged with the target id.
 */
package profile5;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.net3.ApiCallback;
import app.request.RelationInfo;

public class ReportPresenterImpl extends BasePresenter<ReportContract.ReportView> implements ReportContract.ReportPresenter {
    public ReportPresenterImpl(ReportContract.ReportView view) {
        super(view);
    }

    @Override
    public void report(int reportType, int reason, String thoughts, final String targetId) {
        RelationInfo info = new RelationInfo(reportType, reason, thoughts);
        addDisposable(ApiClient.getInstance().getApi().fetchAlbums(info).subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {

            @Override
            public void onFailed(int code, String msg) {
                view.onReportFailed(targetId, code, msg);
            }

            @Override
            public void onResult(ApiResponse<List<Message2>> data) {
                // Pairs the returned message list with targetId in one RelationListResponse.
                view.onReportSuccess(new RelationListResponse(data.data, targetId));
            }
        }));
    }
}
