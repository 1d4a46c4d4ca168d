/*
 * Runs three requests and maps each reply onto the view's content, empty and failure states.
 * search sends the keyword as a LanguageBody to the recommend list endpoint. loadGroup fetches
 * posts for an item and wraps them with the action in a Request. loadInfo fetches a Timestamp. In
 * the two list requests, a non-empty list shows content before it is delivered and a null or empty
 * list shows the empty state. Every failure reports onRequestFailed.
 */
package app.mvp.profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.network.ApiCallback;
import app.network.NetworkClientProvider;
import app.network.api2.UserApiClient;
import app.request.LanguageBody;
import app.request.ScoredItem;

public class SearchPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {



    public SearchPresenter(SearchContract.View2 v) {
        super(v);
    }

    @Override
    public void search(final String keyword, final boolean more){

        // The keyword travels in a LanguageBody to fetchRecommendList, the same endpoint
        // GroupListPresenter calls with the device language.
        addDisposable(UserApiClient.getInstance().fetchRecommendList(new LanguageBody(keyword)).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> response) {
                // Null and empty lists both lead to onEmptyResult. For example, data of size 0
                // never reaches onListLoaded, and more is passed along only when items exist.
                if (response.data != null && response.data.size() > 0) {
                    view.showContent();
                    view.onListLoaded(response.data, more);
                } else {
                    view.onEmptyResult();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onRequestFailed();
            }
        }));
    }

    @Override
    public void loadGroup(final ScoredItem item, final String action) {
        addDisposable(UserApiClient.getInstance().fetchPostList(item).subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Message2>> response) {
                if (response.data != null && response.data.size() > 0) {
                    view.showContent();

                    // A new Request pairs the caller's action with the fetched posts; the queried
                    // item goes to the view as a separate argument.
                    Request result = new Request();
                    result.action = action;
                    result.items = response.data;
                    view.onSearchResult(result, item);
                } else {
                    view.onEmptyResult();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed post load raises three callbacks in this order: request failed, search
                // failed, then search complete.
                view.onRequestFailed();
                view.onSearchFailed();
                view.onSearchComplete();
            }
        }));
    }

    @Override
    public void loadInfo() {
        addDisposable(NetworkClientProvider.getInstance().fetchInfo().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
            @Override
            public void onSuccess(ApiResponse<Timestamp> response) {
                // The Timestamp is forwarded with no null check, unlike the list results above.
                view.onInfoLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onRequestFailed();
            }
        }));
    }
}
