/*
 * Fetches orders for the given LikeStats body from MainApiRepository and tracks the subscription
 * with addDisposable. It forwards the response data to showSubscribes, or the error code and
 * message to showError. The data list is handed over without a null or empty check, leaving that
 * handling to the view.
 */
package app.presenter4;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.GoddessEntry;
import app.net3.ApiCallback;
import app.request.LikeStats;

public class SubscribePresenter extends BasePresenter<SubscribeContract.SubscribeView> implements SubscribeContract.SubscribePresenterApi {


    public SubscribePresenter(SubscribeContract.SubscribeView view) {
        super(view);
    }

    @Override
    public void loadSubscribes(LikeStats body) {
        addDisposable(MainApiRepository.getInstance().fetchOrders(body)
                .subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        view.showError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<GoddessEntry>> apiResponse) {
                        view.showSubscribes(apiResponse.data);
                    }
                }));
    }
}
