/*
 * Runs three requests for the video screen: loading the video list, marking content as not
 * interesting, and blocking a user, and reports each result to the video view. Each request goes
 * through ApiClient and is registered through addDisposable, with its own success and failure view
 * callbacks. On failure the view is told first, then the error is logged under the VideoFragment
 * module with its own number, 2000, 2001 or 2002, and a message of code, colon and text.
 */
package video4;

import com.renlera.me.android.base.base1.home.fragment.ChatLogForwarderHelper;
import com.renlera.me.android.chat.ChatLogger;

import java.util.List;

import app.base.BasePresenter;
import callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Thread;
import network.ApiClient;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

/**
 * VideoPresenterImpl - 视频列表 Presenter 实现
 */
public class VideoPresenterImpl extends BasePresenter<VideoContract.VideoView2> implements VideoContract.VideoPresenter {

    public VideoPresenterImpl(VideoContract.VideoView2 view) {
        super(view);
    }

    @Override
    public void getVideoList(Metrics metrics) {
        addDisposable(ApiClient.getInstance()
                .fetchRelationList(metrics)
                .subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Thread>> data) {
                        view.onVideoListLoaded(data.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onVideoListFailed(code, msg);
                        // appendAndLog receives the code and colon as a StringBuilder with msg
                        // passed separately, while the other two failures build the whole string
                        // before logging.
                        ChatLogForwarderHelper.appendAndLog(new StringBuilder().append(code).append(":"), msg, "VideoFragment", "getVideoListInfo", 2000);
                    }
                }));
    }

    @Override
    public void notInterested(CountValue body) {
        addDisposable(ApiClient.getInstance()
                .submitAction(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        view.onNotInterestedSucceeded();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onNotInterestedFailed();
                        ChatLogger.log("VideoFragment", "postNotInterestedVideo", 2001, new StringBuilder().append(code).append(":").append(msg).toString());
                    }
                }));
    }

    @Override
    public void blockUser(final NameBody requestBody) {
        addDisposable(ApiClient.getInstance().submitRequest(requestBody).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse baseResponse) {
                // requestBody is final so the callback can report the userId from the request; the
                // response body is not read.
                view.onUserBlocked(requestBody.userId);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.onBlockUserFailed();
                ChatLogger.log("VideoFragment", "blockUser", 2002, errorCode + ":" + errorMsg);
            }
        }));
    }
}
