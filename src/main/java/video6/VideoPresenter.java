/*
 * Drives the video feed through three ApiClient calls, each registered with addDisposable. Each
 * success forwards to one view callback. Each failure notifies the view first and then logs under
 * the VideoFragment tag with its own code: 2000 for the list, 2001 for not-interested and 2002 for
 * block.
 */
package video6;

import java.util.List;

import app.api4.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Thread;
import app.net3.ApiCallback;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

public class VideoPresenter extends BasePresenter<VideoContract.VideoView>
        implements VideoContract.VideoPresenter {

    public VideoPresenter(VideoContract.VideoView view) {
        super(view);
    }

    @Override
    public void blockUser(final NameBody request) {
        addDisposable(ApiClient.getInstance().fetchInfo(request).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailed(int code, String msg) {
                view.onBlockFailed();
                // Joins code and msg with a colon, e.g. 403 and "denied" give "403:denied".
                ChatLogger.log("VideoFragment", "blockUser", 2002, code + ":" +
                        msg);
            }

            @Override
            public void onResult(ApiResponse data) {
                view.onUserBlocked(request.name);
            }
        }));
    }

    // Fetch video list from the server using ApiClient
    @Override
    public void getVideoList(Metrics request) {
        addDisposable(ApiClient.getInstance().getRelationList(request).subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {
            @Override
            public void onFailed(int code, String msg) {
                view.onVideoListFailed(code, msg);
                // Unlike the other two failures, this one logs through ChatLogHelper, passing a
                // builder that already holds the code and colon, with msg as a separate argument.
                ChatLogHelper.appendAndLog(new StringBuilder().append(code).append(":"), msg, "VideoFragment", "getVideoListInfo",
                        2000);
            }

            @Override
            public void onResult(ApiResponse<List<Thread>> data) {
                // The payload list goes straight to the view.
                view.onVideoListLoaded(data.data);
            }
        }));
    }

    @Override
    public void postNotInterested(CountValue request) {
        addDisposable(ApiClient.getInstance().submitAction(request).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailed(int code, String msg) {
                view.onNotInterestedFailed();
                // Logs in the same code:msg form as blockUser, under the postNotInterestedVideo
                // method name.
                ChatLogger.log("VideoFragment", "postNotInterestedVideo", 2001,
                        code + ":" + msg);
            }

            @Override
            public void onResult(ApiResponse data) {
                view.onNotInterestedSuccess();
            }
        }));
    }
}
