/*
 * Fetches tags as a list of milestones from MainApiRepository, tracks the subscription with
 * addDisposable, and passes the entire response to showRecords. The error code and message are
 * discarded, so the view only learns that loading failed.
 */
package app.presenter4;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Milestone;
import app.net3.ApiCallback;

public class RecordPresenter extends BasePresenter<RecordContract.RecordView> implements RecordContract.RecordPresenterApi {

    public RecordPresenter(RecordContract.RecordView view) {
        super(view);
    }

    @Override
    public void loadRecords() {
        addDisposable(MainApiRepository.getInstance().fetchTags()
                .subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        view.showError();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Milestone>> response) {
                        view.showRecords(response);
                    }
                }));
    }
}
