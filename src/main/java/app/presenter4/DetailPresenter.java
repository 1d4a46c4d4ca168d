/*
 * Loads chat items for a LikeStats body through ApiRepository and keeps the subscription with
 * addDisposable. It then routes the outcome to the view: the response data on success, or the
 * error code and message on failure. The data list is passed on without any null or empty check,
 * so handling those cases is left to the view.
 */
package app.presenter4;

import java.util.List;

import app.api.ApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.network.ApiCallback;
import app.request.LikeStats;

public class DetailPresenter extends BasePresenter<DetailContract.DetailView> implements DetailContract.DetailPresenterApi {

    public DetailPresenter(DetailContract.DetailView view) {
        super(view);
    }

    @Override
    public void loadDetails(LikeStats body) {
        addDisposable(ApiRepository.getInstance().getChatItems(body)
                .subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        DetailPresenter.this.view.showError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<ChatItem>> apiResponse) {
                        DetailPresenter.this.view.showDetails(apiResponse.data);
                    }
                }));
    }
}
