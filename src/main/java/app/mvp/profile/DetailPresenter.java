/*
 * Loads ChatItem lists by passing the LikeStats item to UserApiClient.fetchTagList. The reply's
 * data, or the failure code and message, goes straight to the view with no filtering.
 */
package app.mvp.profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.net3.ApiCallback;
import app.network.api2.UserApiClient;
import app.request.LikeStats;

public class DetailPresenter extends BasePresenter<DetailContract.View2> implements DetailContract.Presenter {

    public DetailPresenter(DetailContract.View2 view) {
        super(view);
    }

    @Override
    public void loadDetail(LikeStats item) {
        addDisposable(UserApiClient.getInstance().fetchTagList(item).subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
            @Override
            public void onSuccess(ApiResponse<List<ChatItem>> response) {
                // response.data is passed as is, so the view must cope with a null or empty list
                // itself.
                view.onDetailLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onDetailFailed(code, msg);
            }
        }));
    }
}
