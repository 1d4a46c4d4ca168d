/*
 * Runs two independent requests for the record view. loadLikes fetches a Credentials list, and
 * loadRecords fetches a page of UserProfile items. Each one subscribes with an ApiCallback and
 * registers the subscription through addDisposable. Each reports to its own pair of view methods,
 * so a failure in one list is reported apart from the other.
 */
package app.match;

import app.model.UserProfile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.api5.ApiClient;
import app.request.IntRange;
import app.net3.ApiCallback;

public class RecordPresenter extends BasePresenter<RecordContracts.RecordView> implements RecordContracts.RecordActions {
    public RecordPresenter(RecordContracts.RecordView view) {
        super(view);
    }

    @Override
    public void loadLikes() {
        // Takes no paging input, unlike loadRecords.
        addDisposable(ApiClient.getInstance().getApi()
                .fetchGroups()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> data) {
                        view.showLikes(data.data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.showLikesError(code, message);
                    }
                }));
    }

    @Override
    public void loadRecords(int page, int size) {
        // Page and size go into an IntRange request object.
        IntRange progress = new IntRange(page, size);
        addDisposable(ApiClient.getInstance().getApi()
                .fetchComments(progress)
                .subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<UserProfile>> data) {
                        view.showRecords(data.data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.showRecordsError(code, message);
                    }
                }));
    }
}
