/*
 * The LikeStats request goes unchanged to the shared MainApiRepository, and the subscription is
 * registered through addDisposable from BasePresenter. On success only result.data is forwarded,
 * with no null or empty check, so showFollowers must accept both. On failure the code and message
 * pass to onFollowFailed untouched.
 */
package profile3;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.net3.ApiCallback;
import app.api10.MainApiRepository;
import app.request.LikeStats;

/**
 * Loads the follower list with fetchProducts and hands it to the view.
 */
public class FollowPresenterImpl extends BasePresenter<FollowContract.FollowView>
        implements FollowContract.FollowPresenter {

    public FollowPresenterImpl(FollowContract.FollowView view) {
        super(view);
    }

    @Override
    public void loadFollowers(LikeStats request) {
        addDisposable(MainApiRepository.getInstance().fetchProducts(request)
                .subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<ChatItem>> result) {
                        // 显示关注数据
                        view.showFollowers(result.data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onFollowFailed(errorCode, errMsg);
                    }
                }));
    }
}
