/*
 * Requests milestones from the content API, then either shows them or hides the content.
 */
package app.presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Milestone;
import api.ContentApi;
import network.ApiCallback;

public class ListPresenterImpl extends BasePresenter<ListContract.ListView> implements ListContract.ListPresenterApi {

    public ListPresenterImpl(ListContract.ListView view) {
        super(view);
    }

    @Override
    public void loadItems() {

        // The full ApiResponse reaches the view, while a failure drops its code and message and
        // only hides the content.
        addDisposable(ContentApi.getInstance().fetchMilestones().subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
            @Override
            public void onError(int code, String msg) {
                view.hideContent();
            }

            @Override
            public void onSuccess(ApiResponse<List<Milestone>> response) {
                view.showItems(response);
            }
        }));
    }
}
