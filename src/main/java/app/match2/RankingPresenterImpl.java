/*
 * Runs two independent requests through the shared ApiClient service: loadTags fetches the tag
 * list and loadUsers fetches one page of users. Each result goes to its own view callback for
 * success or error, and each subscription is passed to addDisposable. The two calls share no
 * state, so they can run in either order or at the same time.
 */
package app.match2;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;

import app.model.UserProfile;

import app.model2.ApiResponse;
import app.model2.Credentials;

import app.network.ApiCallback;

import app.request.IntRange;

/**
 * RankingPresenterImpl - 排行榜 Presenter 实现
 */
public class RankingPresenterImpl extends BasePresenter<RankingContract.RankingView>
        implements RankingContract.RankingPresenter {

    public RankingPresenterImpl(RankingContract.RankingView view) {
        super(view);
    }

    @Override
    public void loadTags() {
        // The tag request takes no arguments, and its data is passed to showTags unchanged.
        addDisposable(ApiClient.getInstance().getService()
                .getTagList()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        view.showTags(response.data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.showTagError(code, message);
                    }
                }));
    }

    @Override
    public void loadUsers(int pageIndex, int pageSize) {
        // Page index and size are wrapped in an IntRange request object, so loadUsers(1, 20) sends
        // IntRange(1, 20); unlike loadMatches, no refresh flag is passed back to the view.
        IntRange intRange = new IntRange(pageIndex, pageSize);
        addDisposable(ApiClient.getInstance().getService()
                .getUserList(intRange)
                .subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<UserProfile>> response) {
                        view.showUsers(response.data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.showUserError(code, message);
                    }
                }));
    }
}
