/*
 * Runs three requests through RelationService and forwards each outcome to the view: fetching a
 * Thread list, blocking a user and posting a not-interested action. Each subscription is added
 * with addDisposable for BasePresenter to hold. On failure the view is told first, and the error
 * is then logged under the tag VideoFragment with its own code: 2000 for the list, 2001 for
 * not-interested and 2002 for blocking.
 */
package app.card;

import java.util.List;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import app.relation.api.RelationService;
import net.ApiCallback;

public class VideoPresenterImpl extends BasePresenter<VideoContract.VideoView2> implements VideoContract.VideoPresenter {

    public VideoPresenterImpl(VideoContract.VideoView2 view) {
        super(view);
    }

    @Override
    public void getVideoList(Metrics data) {
        addDisposable(RelationService.getInstance().fetchRelationList(data).subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {
            @Override
            public void onResult(ApiResponse<List<Thread>> response) {
                // The list is passed on exactly as the server returned it in response.data.
                view.onVideoListLoaded(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onVideoListFailed(code, msg);
                // The prefix is built as the code plus a colon, and msg is passed separately. For
                // example, code 500 gives the prefix "500:".
                ChatLogHelper.appendAndLog(new StringBuilder().append(code).append(":"), msg,
                        TAG, "getVideoListInfo", 2000);
            }
        }));
    }

    @Override
    public void blockUser(NameBody deleteUserBody) {
        addDisposable(RelationService.getInstance().sendUserAction(deleteUserBody).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The uid comes from the request body and not from the response, so success
                // reports the id that was sent.
                view.onBlockUserSuccess(deleteUserBody.userId);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onBlockUserFailed();
                ChatLogger.logError(TAG, "blockUser", 2002, code + ":" + msg);
            }
        }));
    }

    /**
     * Shared by the failure logs of all three requests.
     */
    private static final String TAG = "VideoFragment";

    @Override
    public void postNotInterested(CountValue data) {
        addDisposable(RelationService.getInstance().sendRelationAction(data).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                view.onNotInterestedSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onNotInterestedFailed();
                ChatLogger.logError(TAG, "postNotInterestedVideo", 2001, code + ":" + msg);
            }
        }));
    }
}
