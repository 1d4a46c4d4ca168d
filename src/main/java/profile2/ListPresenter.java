/*
 * Runs three independent requests for the list screen and maps each outcome onto the view's
 * states. Search and group loads switch the view to empty when the data is null or has no items;
 * otherwise they switch it to content and then deliver the data. The banner load passes its data
 * straight through. None of these methods calls showLoading or hideLoading.
 */
package profile2;

import java.util.List;

import app.api.ListApi;
import app.base.BasePresenter;
import app.http.ApiCallback;
import app.http.NetworkClientProvider;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.LanguageBody;
import app.request.ScoredItem;

public class ListPresenter extends BasePresenter<ListContract.View2> implements ListContract.Presenter {
    public ListPresenter(ListContract.View2 view) {
        super(view);
    }
    @Override
    public void search(String keyword, boolean refresh) {
        // The keyword is wrapped in a LanguageBody as the search request body.
        addDisposable(ListApi.getInstance().search(new LanguageBody(keyword)).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onError(int code, String msg) {
                view.onRequestFailed();
            }

            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> baseResponse) {
                // A null list and an empty list both lead to showEmpty and return, so showList is
                // only reached with at least one item.
                if(baseResponse.data == null || baseResponse.data.size() <= 0){
                    view.showEmpty();
                    return;
                }
                view.showContent();
                // refresh is passed through unchanged from the caller.
                view.showList( baseResponse.data, refresh);
            }
        }));
    }
    @Override
    public void loadByGroup(ScoredItem params, String mTitle) {
        addDisposable(ListApi.getInstance().byGroup(params).subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
            @Override
            public void onError(int code, String msg) {
                // A failed group load calls three view methods in order: request failed, error,
                // then empty.
                view.onRequestFailed();
                view.onError();
                view.onEmpty();
            }

            @Override
            public void onSuccess(ApiResponse<List<Message2>> baseResponse) {
                if(baseResponse.data == null || baseResponse.data.size() <= 0){
                    view.showEmpty();
                    return;
                }
                view.showContent();
                // Wraps the items with the caller's title into a Request, which is sent to the
                // view together with the original params.
                Request items = new Request();
                items.title = mTitle;
                items.items = baseResponse.data;
                view.showSearchResult(items,params);
            }
        }));
    }
    @Override
    public void loadBanner() {
        addDisposable(NetworkClientProvider.getInstance().getBanner().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
            @Override
            public void onError(int i, String s) {
                view.onRequestFailed();
            }

            @Override
            public void onSuccess(ApiResponse<Timestamp> listApiResponse) {

                // The banner data reaches the view without a null check.
                view.showDetail( listApiResponse.data);

            }
        }));
    }
}
