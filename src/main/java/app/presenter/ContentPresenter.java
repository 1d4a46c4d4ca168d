/*
 * Fetches a single Group through the shared ApiClient and moves the view through loading and then
 * either data or empty. Each callback branch ends with hideLoading, and the subscription is
 * registered through addDisposable.
 */
package app.presenter;

import app.api2.ApiClient;
import app.base.BasePresenter;
import callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Group;

public class ContentPresenter extends BasePresenter<ContentContract.View2>
        implements ContentContract.Presenter {

    public ContentPresenter(ContentContract.View2 contentView) {
        super(contentView);
    }

    @Override
    public void loadData() {
        // Shown before the request starts; each callback branch below hides it again.
        view.showLoading();
        addDisposable(ApiClient.getInstance()
                .getContent()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // A failed request is shown the same way as a successful response with no
                        // data.
                        view.showEmpty();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Group> response) {
                        Group group = response.data;
                        // A successful response whose data is null gets the empty state instead of
                        // passing null to showData.
                        if (group == null) {
                            view.showEmpty();
                            view.hideLoading();
                            return;
                        }

                        view.showData(response.data);
                        view.hideLoading();
                    }
                }));
    }


}
