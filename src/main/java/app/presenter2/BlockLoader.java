/*
 * Loads blocked chat items through the main repository and routes the result to the view. A
 * successful response passes its data list to showBlocked, and a failure forwards its code and
 * message to showBlockError.
 */
package app.presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.request.LikeStats;
import app.api10.MainApiRepository;
import app.net3.ApiCallback;

public class BlockLoader extends BasePresenter<BlockContract.BlockView> implements BlockContract.BlockPresenterApi {

    public BlockLoader(BlockContract.BlockView view) {
        super(view);
    }

    @Override
    public void loadBlocked(LikeStats entry) {

        // The subscription is registered with the base presenter through addDisposable, and the
        // caller's stats object is sent unchanged as the request.
        addDisposable(MainApiRepository.getInstance().fetchProducts(entry).subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
            @Override
            public void onError(int code, String msg) {
                view.showBlockError(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse<List<ChatItem>> response) {
                view.showBlocked(response.data);
            }
        }));
    }
}
