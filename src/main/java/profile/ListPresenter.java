/*
 * Requests categories from ProfileApi and passes the complete response to the view, or signals
 * failure without details.
 */
package profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Milestone;
import ae.ProfileApi;
import gg.ApiCallback;

public class ListPresenter extends BasePresenter<ListContract.ListView> implements ListContract.ListPresenterApi {

    public ListPresenter(ListContract.ListView view) {
        super(view);
    }

    @Override
    public void loadList() {
        addDisposable(ProfileApi.getInstance().fetchCategories().subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Milestone>> response) {
                // The whole wrapper is passed rather than response.data, so the view reads the
                // payload itself.
                view.showList(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are dropped here, because onLoadFailed takes no
                // arguments.
                view.onLoadFailed();
            }
        }));
    }
}
