/*
 * Loads GoddessEntry items from the shared MainApiRepository through fetchOrders, using the same
 * LikeStats request type as FollowPresenterImpl, and registers the subscription with
 * addDisposable. Success forwards only result.data to showTags; failure hands the code and message
 * to onTagsFailed.
 */
package profile3;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.GoddessEntry;
import app.net3.ApiCallback;
import app.api10.MainApiRepository;
import app.request.LikeStats;

/**
 * The request is passed to fetchOrders as given, and the result goes to the view without checks.
 */
public class TagPresenterImpl extends BasePresenter<TagContract.TagView>
        implements TagContract.TagPresenter {

    public TagPresenterImpl(TagContract.TagView view) {
        super(view);
    }

    @Override
    public void loadTags(LikeStats request) {
        addDisposable(MainApiRepository.getInstance().fetchOrders(request)
                .subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<GoddessEntry>> result) {
                        view.showTags(result.data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onTagsFailed(errorCode, errMsg);
                    }
                }));
    }
}
