/*
 * Presenter that runs two list requests through ApiClient. It registers each subscription with the
 * base presenter and sends the result or the failure back to the attached view.
 */
package app.rank.mvp;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model.UserProfile;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.request.IntRange;
import app.net3.ApiCallback;
import io.reactivex.Observable;

public class ListPresenterImpl extends BasePresenter<ListContracts.ListView> implements ListContracts.ListPresenter {

    public ListPresenterImpl(ListContracts.ListView view) {
        super(view);
    }

    @Override
    public void loadPopular() {
        // Loads the popular list; a failure is reported through onFirstPageError, because the view
        // has no separate popular-error callback.
        Observable<ApiResponse<List<Credentials>>> call = ApiClient.getInstance().getApi().fetchGroups();
        addDisposable(call.subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Credentials>> response) {
                // Hands response.data to the view as it is, with no null or empty check.
                view.onPopularLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onFirstPageError(code, msg);
            }
        }));
    }

    @Override
    public void loadNextPage(int start, int end) {
        // Both arguments go into the IntRange unchanged, in the order they were received.
        IntRange range = new IntRange(start, end);
        Observable<ApiResponse<List<UserProfile>>> call = ApiClient.getInstance().getApi().fetchComments(range);
        addDisposable(call.subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>() {
            @Override
            public void onSuccess(ApiResponse<List<UserProfile>> response) {
                view.onNextPageLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Paging failures use onNextPageError, so the view can tell them apart from
                // first-load errors.
                view.onNextPageError(code, msg);
            }
        }));
    }
}
