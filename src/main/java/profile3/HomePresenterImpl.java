/*
 * Runs two independent requests on the shared MainApiRepository: loadList calls fetchTags for the
 * Milestone list, and loadDetails calls fetchBanner for the ConfigEntry. Each passes the whole
 * ApiResponse to the view rather than result.data. Failures drop the error code and message, so
 * the view learns only which load failed.
 */
package profile3;

import java.util.List;

import app.base.BasePresenter;
import app.model.ConfigEntry;
import app.model2.ApiResponse;
import app.model2.Milestone;
import app.net3.ApiCallback;
import app.api10.MainApiRepository;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView>
        implements HomeContract.HomePresenter {

    public HomePresenterImpl(HomeContract.HomeView view) {
        super(view);
    }

    @Override
    public void loadList() {
        addDisposable(MainApiRepository.getInstance().fetchTags()
                .subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Milestone>> result) {
                        // The wrapper is passed whole, so any null check on its data belongs to
                        // the view.
                        view.showList(result);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onListFailed();
                    }
                }));
    }

    @Override
    public void loadDetails() {
        addDisposable(MainApiRepository.getInstance().fetchBanner()
                .subscribeWith(new ApiCallback<ApiResponse<ConfigEntry>>() {
                    @Override
                    public void onSuccess(ApiResponse<ConfigEntry> result) {
                        view.showDetails(result);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onDetailsFailed();
                    }
                }));
    }
}
