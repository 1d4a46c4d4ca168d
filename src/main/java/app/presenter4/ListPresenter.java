/*
 * Each of the three loads subscribes to a request, tracks it with addDisposable, and maps the
 * outcome onto the view's state methods. loadItems and loadDetail treat a null or empty data list
 * as the empty state, and call showContent only before delivering non-empty data. loadData hands
 * the timestamp straight to showInfo. On failure all three hide the loading indicator, and
 * loadDetail also shows the empty view and hides its dialog. The error code and message are never
 * passed to the view.
 */
package app.presenter4;

import java.util.List;

import app.api.ApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.network.ApiCallback;
import app.network.NetworkClientProvider;
import app.request.LanguageBody;
import app.request.ScoredItem;

public class ListPresenter extends BasePresenter<ListContract.HomeView> implements ListContract.HomePresenter {

    public ListPresenter(ListContract.HomeView view) {
        super(view);
    }

    @Override
    public void loadItems(String language, boolean reload) {
        addDisposable(ApiRepository.getInstance().getCountryItems(new LanguageBody(language))
                .subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // Failures are not reported to the view; only the loading indicator is
                        // hidden.
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> apiResponse) {
                        // A response whose data has size 0 goes to showEmpty, so showList never
                        // receives an empty or null list.
                        if (apiResponse.data != null && apiResponse.data.size() > 0) {
                            view.showContent();
                            ListPresenter.this.view.showList(apiResponse.data, reload);
                        } else {
                            view.showEmpty();
                        }
                    }
                }));
    }

    @Override
    public void loadDetail(ScoredItem scoredItem, String newValue) {
        addDisposable(ApiRepository.getInstance().getMessages(scoredItem)
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        view.hideLoading();
                        view.showEmptyView();
                        view.hideDialog();
                    }


                    @Override
                    public void onSuccess(ApiResponse<List<Message2>> apiResponse) {
                        if (apiResponse.data != null && apiResponse.data.size() > 0) {
                            view.showContent();
                            // The caller's newValue becomes request.action and the fetched
                            // messages become request.items; the Request exists only to carry both
                            // to showDetail.
                            Request request = new Request();
                            request.action = newValue;
                            request.items = apiResponse.data;
                            ListPresenter.this.view.showDetail(request, scoredItem);
                        } else {
                            view.showEmpty();
                        }
                    }
                }));
    }

    @Override
    public void loadData() {
        addDisposable(NetworkClientProvider.getInstance().getTimestamp()
                .subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Timestamp> apiResponse) {
                        ListPresenter.this.view.showInfo(apiResponse.data);
                    }
                }));
    }
}
