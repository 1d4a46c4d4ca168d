/*
 * Loads a Group through fetchCategories: it shows loading first, then on the reply either shows
 * the data or the empty state, and it hides loading on every outcome. The subscription goes to
 * addDisposable from BasePresenter.
 */
package presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Group;
import app.net3.ApiCallback;
import app.api5.ApiClient;

public class InfoPresenter extends BasePresenter<InfoContract.InfoView>
        implements InfoContract.InfoPresenterOps {

    public InfoPresenter(InfoContract.InfoView view) {
        super(view);
    }

    @Override
    public void loadUserInfo() {
        view.showLoading();

        addDisposable(
                ApiClient.getInstance().fetchCategories()
                        .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                            @Override
                            public void onSuccess(ApiResponse<Group> response) {
                                // A success with null data is treated the same as an error:
                                // showEmpty, then hideLoading.
                                if (response.data == null) {
                                    view.showEmpty();
                                    view.hideLoading();

                                } else {
                                    view.showUserInfo(response.data);
                                    view.hideLoading();
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                // Code and message are not used; any failure reaches the empty
                                // state.
                                view.showEmpty();
                                view.hideLoading();
                            }
                        })
        );
    }
}
