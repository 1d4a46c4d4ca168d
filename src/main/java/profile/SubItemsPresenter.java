/*
 * Fetches products from the main repository with the given LikeStats and hands the resulting
 * ChatItem list, or the failure code and message, to the view.
 */
package profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.request.LikeStats;
import app.api10.MainApiRepository;
import app.net3.ApiCallback;

public class SubItemsPresenter extends BasePresenter<SubItemsContract.SubItemsView> implements SubItemsContract.SubItemsPresenterApi {

    public SubItemsPresenter(SubItemsContract.SubItemsView view) {
        super(view);
    }

    @Override
    public void loadSubItems(LikeStats param) {
        addDisposable(MainApiRepository.getInstance().fetchProducts(param).subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
            @Override
            public void onSuccess(ApiResponse<List<ChatItem>> response) {
                // The list is forwarded without a null or empty check, so showSubItems receives
                // whatever the response holds.
                view.showSubItems(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onSubItemsFailed(code, msg);
            }
        }));
    }
}
