/*
 * Sends age, nationality and nickname as a RelationInfo to fetchAlbums and hands the returned
 * message list to the view, paired with the caller's key. The key is not part of the request; it
 * rides along in the callbacks so each result or failure can be matched to the call that made it.
 * The subscription goes through addDisposable.
 */
package videopublish;

import java.util.List;

import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.api5.ApiClient;
import app.request.RelationInfo;

public class SavePresenterImpl extends BasePresenter<SaveContract.SaveView>
        implements SaveContract.SavePresenter {

    public SavePresenterImpl(SaveContract.SaveView view) {
        super(view);
    }

    @Override
    public void save(int age, int nationality, String nickname, String key) {
        // The constructor takes the same order as save's parameters: age, nationality, nickname.
        RelationInfo request = new RelationInfo(age, nationality, nickname);
        addDisposable(ApiClient.getInstance().getApi().fetchAlbums(request)
            .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                @Override
                public void onSuccess(ApiResponse<List<Message2>> apiResponse) {
                    // The key captured from save's argument is attached to the data, so
                    // overlapping saves stay apart.
                    view.onSaveSucceeded(new RelationListResponse(
                        apiResponse.data,
                        key
                    ));
                }
                @Override
                public void onFailure(int code, String message) {
                    // Failures echo the same key, so the view can tell which save failed.
                    view.onSaveFailed(key, code, message);
                }
            }));
    }
}
