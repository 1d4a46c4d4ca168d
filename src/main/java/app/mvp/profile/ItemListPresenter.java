/*
 * Loads GoddessEntry items by passing the LikeStats item to UserApiClient.fetchCategoryList. The
 * reply's data, or the failure code and message, is forwarded to the view.
 */
package app.mvp.profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.GoddessEntry;
import app.net3.ApiCallback;
import app.network.api2.UserApiClient;
import app.request.LikeStats;

public class ItemListPresenter extends BasePresenter<ItemListContract.View2> implements ItemListContract.Presenter {

    public ItemListPresenter(ItemListContract.View2 view) {
        super(view);
    }

    @Override
    public void loadItems(LikeStats item) {
        addDisposable(UserApiClient.getInstance().fetchCategoryList(item).subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
            @Override
            public void onSuccess(ApiResponse<List<GoddessEntry>> response) {
                // response.data is forwarded with no null or empty check.
                view.onItemsLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onItemsFailed(code, msg);
            }
        }));
    }
}
