/*
 * Runs the two ranking requests from RankContract, each with its own ApiCallback and its own view
 * callbacks. Both subscriptions are registered with addDisposable from BasePresenter. Neither
 * method keeps state, so each call starts a fresh request.
 */
package app.match3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model.UserProfile;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.net3.ApiCallback;
import app.request.IntRange;

import java.util.List;

public class RankPresenterImpl extends BasePresenter<RankContract.RankView> implements RankContract.RankPresenter {

    public RankPresenterImpl(RankContract.RankView view) {
        super(view);
    }

    @Override
    public void loadRankList() {
        // Takes no parameters: the group list is fetched whole, and response.data is passed
        // straight to the view.
        addDisposable(ApiClient.getInstance().getApi().fetchGroups().subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>(){
            @Override
            public void onError(int code, String message) {
                view.onRankListError(code, message);
            }

            @Override
            public void onSuccess(ApiResponse<List<Credentials>> response) {
                view.showRankList(response.data);
            }
        }));
    }

    @Override
    public void loadRanking(int pageNumber, int pageSize) {
        // Paging goes into an IntRange body as page number, then page size; the result is handled
        // separately from loadRankList, through onRankingError and showRanking.
        IntRange intRange = new IntRange(pageNumber, pageSize);
        addDisposable(ApiClient.getInstance().getApi().fetchComments(intRange).subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>(){
            @Override
            public void onError(int code, String message) {
                view.onRankingError(code, message);
            }

            @Override
            public void onSuccess(ApiResponse<List<UserProfile>> response) {
                view.showRanking(response.data);
            }
        }));
    }
}
