/*
 * Fetches items, detail messages and categories and maps each outcome onto the view. For items and
 * detail, a null or empty list goes to showEmpty, and only a non-empty list counts as a successful
 * load. Detail results are wrapped in a Request that carries the caller's action string. A detail
 * failure fires three failure callbacks.
 */
package profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.LanguageBody;
import app.request.ScoredItem;
import ae.ProfileApi;
import gg.ApiCallback;
import gg.NetworkClientProvider;

public class ProfilePresenter extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenterApi {

    public ProfilePresenter(ProfileContract.ProfileView view) {
        super(view);
    }

    @Override
    public void loadItems(final String param, final boolean refresh) {
        // The string parameter becomes the LanguageBody of the items request.
        LanguageBody lb = new LanguageBody(param);
        addDisposable(ProfileApi.getInstance().fetchItems(lb).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> response) {
                // A null list and a list of size 0 both go to showEmpty, so showItems never
                // receives an empty list.
                if (response.data != null && response.data.size() > 0) {
                    view.onLoadSucceeded();
                    view.showItems(response.data, refresh);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onLoadFailed();
            }
        }));
    }

    @Override
    public void loadDetail(final ScoredItem item, final String str) {
        addDisposable(ProfileApi.getInstance().fetchDetail(item).subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Message2>> response) {
                if (response.data != null && response.data.size() > 0) {
                    view.onLoadSucceeded();
                    // The caller's string is stored as the action together with the fetched
                    // messages, and the original item is passed alongside them to showDetail.
                    Request request = new Request();
                    request.action = str;
                    request.items = response.data;
                    view.showDetail(request, item);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A detail failure calls the general, the detail and the items failure callbacks,
                // in that order.
                view.onLoadFailed();
                view.onDetailLoadFailed();
                view.onItemsLoadFailed();
            }
        }));
    }

    @Override
    public void loadCategories() {
        // Categories come from getCountries on the network provider, and a failure here runs only
        // the general failure callback.
        addDisposable(NetworkClientProvider.getInstance().getCountries().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
            @Override
            public void onSuccess(ApiResponse<Timestamp> response) {
                view.showCategories(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onLoadFailed();
            }
        }));
    }
}
