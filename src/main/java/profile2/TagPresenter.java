/*
 * Fetches tag entries from ListApi with the given parameters and forwards either the list or the
 * error code and message to the view.
 */
package profile2;

import java.util.List;

import app.api.ListApi;
import app.base.BasePresenter;
import app.http.ApiCallback;
import app.model2.ApiResponse;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class TagPresenter extends BasePresenter<TagContract.View2> implements TagContract.Presenter {
    public TagPresenter(TagContract.View2 view) {
        super(view);
    }
    @Override
    public void loadTags(LikeStats params) {
        addDisposable(ListApi.getInstance().tags(params).subscribeWith(new ApiCallback<ApiResponse<List<GoddessEntry>>>() {
            @Override
            public void onError(int code, String msg) {
                view.onTagsFailed(code, msg);
            }
            @Override
            public void onSuccess(ApiResponse<List<GoddessEntry>> listApiResponse) {
                // The data is forwarded unchecked, so a null or empty list reaches the view as it
                // comes.
                view.showTags(listApiResponse.data);
            }
        }));
    }
}
