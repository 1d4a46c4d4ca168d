/*
 * Loads the home milestone list from UserApiClient.fetchHomeList and hands the full ApiResponse to
 * the view. Any fields besides data therefore remain available to the view.
 */
package app.mvp.profile;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Milestone;
import app.net3.ApiCallback;
import app.network.api2.UserApiClient;

public class TagListPresenter extends BasePresenter<TagListContract.View2> implements TagListContract.Presenter {

    public TagListPresenter(TagListContract.View2 view) {
        super(view);
    }

    @Override
    public void loadTags(){
        addDisposable(UserApiClient.getInstance().fetchHomeList().subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Milestone>> response) {
                view.onTagsLoaded(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The code and message are dropped here; the view learns only that the load
                // failed.
                view.onTagsFailed();
            }
        }));
    }
}
