/*
 * Loads one list of Participant items through getImageList and hands it to ItemListView, carrying
 * the caller's isRefresh flag through to showItems unchanged.
 */
package app.account3;

import java.util.List;

import app.api8.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Participant;
import app.request.IntValue;
import app.net3.ApiCallback;

public class ItemListPresenterImpl extends BasePresenter<ItemListContract.ItemListView> implements ItemListContract.ItemListPresenter {
    public ItemListPresenterImpl(ItemListContract.ItemListView view) {
        super(view);
    }

    @Override
    public void loadItems(IntValue intValue, boolean isRefresh) {
        // This ApiClient is the one from app.api8, not the app.api5 client that the other
        // presenters in this package import.
        addDisposable(ApiClient.getInstance().getApi().getImageList(intValue).subscribeWith(new ApiCallback<ApiResponse<List<Participant>>>() {
            @Override
            public void onError(int code, String msg) {
                // Errors reach the view with no code or message and are not logged.
                view.showItemsError();
            }

            @Override
            public void onSuccess(ApiResponse<List<Participant>> data) {
                view.showItems(data.data, isRefresh);
            }
        }));
    }
}
