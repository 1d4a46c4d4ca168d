package profile2;

import java.util.List;

import app.api.ListApi;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.request.LikeStats;

/**
 * Passes the follow list straight through, with no empty or null handling.
 */
public class FollowPresenter extends BasePresenter<FollowContract.View2> implements FollowContract.Presenter {
    public FollowPresenter(FollowContract.View2 view) {
        super(view);
    }
    @Override
    public void loadFollows(LikeStats params) {
        addDisposable(ListApi.getInstance().follows(params).subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
            @Override
            public void onError(int code, String msg) {
                view.onFollowFailed(code, msg);
            }
            @Override
            public void onSuccess(ApiResponse<List<ChatItem>> listApiResponse) {
                // The view must handle null data or an empty list itself.
                view.showFollows(listApiResponse.data);
            }
        }));
    }
}
