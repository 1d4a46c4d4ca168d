/*
 * Fetches tags and passes the whole ApiResponse, not just its data, to showList. Any failure shows
 * the empty state instead, and the error code and message are dropped.
 */
package app.presenter5;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Milestone;
import app.net3.ApiCallback;
import app.presenter5.ListContract.ListPresenter;
import app.presenter5.ListContract.ListView;

public class ListPresenterImpl extends BasePresenter<ListView> implements ListPresenter {

    public ListPresenterImpl(ListView view) {
        super(view);
    }

    @Override
    public void loadList() {
        addDisposable(MainApiRepository.getInstance().fetchTags()
                .subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Milestone>> data) {
                        // The view gets the wrapper, so reading and checking the data list is left
                        // to it.
                        view.showList(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showEmptyState();
                    }
                }));
    }
}
