/*
 * Loads countries for a name, messages for a group, and the current user's info, registering each
 * subscription with addDisposable. The two list loads treat a null or empty list as no data rather
 * than as an error, and a failure in either profile or user load only calls showContent.
 */
package app.presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.LanguageBody;
import app.request.ScoredItem;
import api.ContentApi;
import network.ApiCallback;
import network.NetworkClientProvider;

public class ProfilePresenter extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenterApi {

    public ProfilePresenter(ProfileContract.ProfileView view) {
        super(view);
    }

    @Override
    public void loadProfile(String name, boolean append) {

        // name becomes the body of the country request; append is captured and handed to showList
        // as is.
        addDisposable(ContentApi.getInstance().fetchCountries(new LanguageBody(name)).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onError(int code, String msg) {
                view.showContent();
            }

            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> response) {
                // The null check runs first, so a response without data goes to showNoData instead
                // of throwing. An empty list also goes to showNoData.
                if (response.data!=null&&response.data.size() > 0) {
                    view.hideEmpty();
                    view.showList(response.data, append);
                } else {
                    view.showNoData();
                }
            }
        }));
    }

    @Override
    public void loadGroupInfo(ScoredItem groupType, String groupName) {

        addDisposable(ContentApi.getInstance().fetchGroupMessages(groupType).subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
            @Override
            public void onError(int code, String msg) {
                // A group failure sets three states in this order: content, then the error
                // indicator, then the empty placeholder.
                view.showContent();
                view.showError();
                view.showEmpty();
            }

            @Override
            public void onSuccess(ApiResponse<List<Message2>> response) {
                if (response.data!=null&&response.data.size() > 0) {
                    view.hideEmpty();
                    // The messages are wrapped in a new Request whose action is the group name, so
                    // the view receives the name and the messages together, along with the
                    // original group request.
                    Request entry = new Request();
                    entry.action = groupName;
                    entry.items = response.data;
                    view.showGroupDetail(entry, groupType);
                } else {
                    view.showNoData();
                }
            }
        }));
    }

    @Override
    public void loadUserInfo() {

        // User info comes from a separate network client, and its data is passed to the view
        // without a null check.
        addDisposable(NetworkClientProvider.getInstance().fetchUserInfo().subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
            @Override
            public void onError(int code, String msg) {
                view.showContent();
            }

            @Override
            public void onSuccess(ApiResponse<Timestamp> response) {
                view.showUserInfo(response.data);
            }
        }));
    }
}
