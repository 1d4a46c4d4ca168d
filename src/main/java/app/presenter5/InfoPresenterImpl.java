/*
 * Runs three network requests for the info screen and maps each outcome onto the view's state
 * switches. A fetched list is shown only when it has items; otherwise the no-data state is shown.
 * On error, two requests only hide progress, while a failed contact lookup also shows the content
 * and empty views. Each request is registered through addDisposable.
 */
package app.presenter5;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.net3.ApiCallback;
import app.net3.NetworkClientProvider;
import app.presenter5.InfoContract.InfoPresenter;
import app.presenter5.InfoContract.InfoView;
import app.request.LanguageBody;
import app.request.ScoredItem;

public class InfoPresenterImpl extends BasePresenter<InfoView> implements InfoPresenter {

    public InfoPresenterImpl(InfoView view) {
        super(view);
    }

    /**
     * Looks up relations for the item. When any are found, it builds a new Request with the
     * caller's text as the action and the returned list as the items, and passes it to
     * showContactDetail.
     */
    @Override
    public void saveContact(ScoredItem item, String text) {
        addDisposable(MainApiRepository.getInstance().fetchRelations(item)
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Message2>> data) {
                        // A null list and an empty list both go to showNoData; the result list
                        // state is switched on before the detail arrives.
                        if (data.data != null && data.data.size() > 0) {
                            view.showResultList();
                            Request request = new Request();
                            request.action = text;
                            request.items = data.data;
                            view.showContactDetail(request, item);
                        } else {
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure, progress is hidden first, then the content and empty views
                        // are shown, in that order.
                        view.hideProgress();
                        view.showContent();
                        view.showEmptyView();
                    }
                }));
    }

    /**
     * The loadMore flag goes straight to showListData; a failure only hides progress and shows no
     * error state.
     */
    @Override
    public void loadProfile(String lang, boolean loadMore) {
        addDisposable(MainApiRepository.getInstance().fetchRankUsers(new LanguageBody(lang))
                .subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> data) {
                        if (data.data != null && data.data.size() > 0) {
                            view.showResultList();
                            view.showListData(data.data, loadMore);
                        } else {
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.hideProgress();
                    }
                }));
    }

    /**
     * Loads the configuration through NetworkClientProvider and passes its Timestamp payload to
     * showUserInfo without a null check.
     */
    @Override
    public void loadUserInfo() {
        addDisposable(NetworkClientProvider.getInstance().loadConfig()
                .subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
                    @Override
                    public void onSuccess(ApiResponse<Timestamp> data) {
                        view.showUserInfo(data.data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.hideProgress();
                    }
                }));
    }
}
