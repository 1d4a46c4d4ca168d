/*
 * Fetches goddess entries from the content API for the given like statistics and routes the result
 * to the view.
 */
package app.presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.model2.GoddessEntry;
import app.model2.ApiResponse;
import app.request.LikeStats;
import api.ContentApi;
import network.ApiCallback;

public class TagPresenter extends BasePresenter<TagContract.TagView> implements TagContract.TagPresenterApi {

    public TagPresenter(TagContract.TagView view) {
        super(view);
    }

    @Override
    public void loadTags(LikeStats entry) {

        // On success the response data list goes to showTags as it is, and a failure forwards its
        // code and message to showTagError.
        addDisposable(ContentApi.getInstance().fetchGoddessEntries(entry).subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
            @Override
            public void onError(int code, String msg) {
                view.showTagError(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse<List<GoddessEntry>> response) {
                view.showTags(response.data);
            }
        }));
    }
}
