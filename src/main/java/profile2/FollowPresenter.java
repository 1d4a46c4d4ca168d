/*
 * Loads chat items through MainApiRepository.fetchProducts with the given parameters and passes
 * them to the view. On failure it passes the error code and message instead. Its view and
 * presenter types come from the FollowContract in profile3.
 */
package profile2;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.request.LikeStats;
import profile3.FollowContract;

public class FollowPresenter extends BasePresenter<FollowContract.FollowView> implements FollowContract.FollowPresenter {
    public FollowPresenter(FollowContract.FollowView view) {
        super(view);
    }
    @Override
    public void loadFollowers(LikeStats params) {
        addDisposable(MainApiRepository.getInstance().fetchProducts(params).subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
            @Override
            public void onError(int code, String msg) {
                view.onFollowFailed(code, msg);
            }
            @Override
            public void onSuccess(ApiResponse<List<ChatItem>> listApiResponse) {
                // The response data is passed on unchecked, so handling of a null or empty list
                // falls to the view.
                view.showFollowers(listApiResponse.data);
            }
        }));
    }
}
