/*
 * Loads the avatar Group from app.api5's ApiClient and drives the view's loading indicator around
 * the request.
 */
package app.presenter6;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Group;

/**
 * Avatar presenter.
 */

public class AvatarPresenter extends BasePresenter<AvatarContract.View2> implements AvatarContract.Presenter {
    public AvatarPresenter(AvatarContract.View2 view2) {
        super(view2);
    }

    @Override
    public void loadAvatar() {
        // The indicator is shown before subscribing. Each completion path below (null data,
        // success or failure) hides it again, always after reporting the outcome.
        view.showLoading();
        addDisposable(ApiClient.getInstance().fetchCategories()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onSuccess(ApiResponse<Group> momentResponse) {
                        Group moment = momentResponse.data;
                        // A successful response without data is treated like a failure, so
                        // showAvatar is never called with a null Group.
                        if(null == moment) {
                            view.onAvatarFailed();
                            view.hideLoading();
                            return;
                        };
                        view.showAvatar(moment);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onAvatarFailed();
                        view.hideLoading();
                    }
                }));
    }
}
