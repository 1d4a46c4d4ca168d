/*
 * Requests orders for the given stats. It passes the response's data list to showItems, or the
 * error code and message to showItemError. The request is registered with the base presenter
 * through addDisposable.
 */
package app.presenter5;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.GoddessEntry;
import app.net3.ApiCallback;
import app.presenter5.ItemContract.ItemPresenter;
import app.presenter5.ItemContract.ItemView;
import app.request.LikeStats;

public class ItemPresenterImpl extends BasePresenter<ItemView> implements ItemPresenter {

    public ItemPresenterImpl(ItemView view) {
        super(view);
    }

    @Override
    public void loadItems(LikeStats stats) {
        addDisposable(MainApiRepository.getInstance().fetchOrders(stats)
                .subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<GoddessEntry>> response) {
                        // The payload is passed as it is, so a null or empty list reaches the view
                        // unchecked.
                        view.showItems(response.data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showItemError(code, msg);
                    }
                }));
    }
}
