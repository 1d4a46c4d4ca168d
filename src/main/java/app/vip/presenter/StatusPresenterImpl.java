/*
 * Loads a Group from fetchCategories and hands it to the view. A failed request and a successful
 * one with null data both end in the empty state. Loading is shown before the request and hidden
 * on each of the three exit paths.
 */
package app.vip.presenter;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Group;
import app.net3.ApiCallback;
import io.reactivex.disposables.Disposable;

public class StatusPresenterImpl extends BasePresenter<StatusContract.StatusView> implements StatusContract.StatusPresenter{

    public StatusPresenterImpl(StatusContract.StatusView view) {
        super(view);
    }

    @Override
    public void loadData() {
        view.showLoading();

        Disposable disposable = ApiClient.getInstance().fetchCategories()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.showEmpty();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Group> response) {
                        Group group = response.data;

                        // A successful response can still carry no data. Treating it as empty
                        // keeps null from ever reaching showData.
                        if (group == null){
                            view.showEmpty();
                            view.hideLoading();

                            // Returning here stops the method from going on to showData after the
                            // empty state is shown.
                            return;
                        }

                        view.showData(group);
                        view.hideLoading();
                    }
                });

        addDisposable(disposable);
    }
}
