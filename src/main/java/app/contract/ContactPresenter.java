/*
 * Runs two independent requests, each registered with addDisposable. loadContacts fetches a page
 * of users through fetchComments, and loadBanners fetches the banner list through fetchGroups.
 * Their failures go to separate view methods, so one failing does not disturb what the other
 * shows.
 */
package app.contract;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model.UserProfile;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.net3.ApiCallback;
import app.request.IntRange;

/**
 * Loads the messages tab's recommended users and promotion banners.
 */
public class ContactPresenter extends BasePresenter<ContactContract.IView> implements ContactContract.IPresenter {

    public ContactPresenter(ContactContract.IView view) {
        super(view);
    }

    @Override
    public void loadContacts(int pageIndex, int pageSize) {
        // The page index and size are wrapped in an IntRange body.
        addDisposable(ApiClient.getInstance().getApi().fetchComments(new IntRange(pageIndex, pageSize))
                .subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<UserProfile>> response) {
                        view.showContacts(response.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure code and message come from ApiCallback unchanged.
                        view.onError(code, msg);
                    }
                }));
    }

    @Override
    public void loadBanners() {
        // This request takes no body, and its result does not depend on the contact page.
        addDisposable(ApiClient.getInstance().getApi().fetchGroups()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        view.showBanners(response.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Banner errors go to onErrorDismissed rather than onError, so the view
                        // can tell them apart from contact errors.
                        view.onErrorDismissed(code, msg);
                    }
                }));
    }
}
