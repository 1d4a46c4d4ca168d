/*
 * Fetches orders from the main repository with the given LikeStats and forwards the resulting
 * list, or the failure code and message, to the view.
 */
package profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.GoddessEntry;
import app.request.LikeStats;
import app.api10.MainApiRepository;
import app.net3.ApiCallback;

public class ItemsPresenter extends BasePresenter<ItemsContract.ItemsView> implements ItemsContract.ItemsPresenterApi {

    public ItemsPresenter(ItemsContract.ItemsView view) {
        super(view);
    }

    @Override
    public void loadItems(LikeStats param) {
        addDisposable(MainApiRepository.getInstance().fetchOrders(param).subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
            @Override
            public void onSuccess(ApiResponse<List<GoddessEntry>> response) {
                // The response data is forwarded unchecked, so a null or empty list reaches
                // showItems directly.
                view.showItems(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onItemsFailed(code, msg);
            }
        }));
    }
}
