/*
 * Requests a list of Message2 items using a RelationInfo built from three of its four inputs. It
 * returns the caller's millis string with either the result or the error, so each reply can be
 * matched to the request that asked for it.
 */
package app.feed;

import java.util.List;

import api.ApiClient;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.request.RelationInfo;
import net.ApiCallback;

public class SubmitPresenterImpl extends BasePresenter<SubmitContract.SubmitView> implements SubmitContract.SubmitPresenter {
    public SubmitPresenterImpl(SubmitContract.SubmitView view) {
        super(view);
    }

    @Override
    public void requestMessages(int metrics, int relationSize, String keyword, String millis) {
        // millis is not sent to the server; only metrics, relationSize and keyword go into
        // RelationInfo.
        RelationInfo data = new RelationInfo(metrics, relationSize, keyword);

        addDisposable(ApiClient.getInstance().getApi().getMessages(data)
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onResult(ApiResponse<List<Message2>> response) {
                        // The message list and the original millis are joined into one
                        // RelationListResponse.
                        view.onSubmitSuccess(new RelationListResponse(response.data, millis));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure path also carries millis, so the view can tell which request
                        // failed.
                        view.onSubmitFailed(millis, code, msg);
                    }
                }));
    }
}
