/*
 * Sends the video screen's three requests through the app API client and routes each result to the
 * matching view callback. Failures are also logged with the code and message under a fixed event
 * number: 2000 for the list, 2001 for not-interested, 2002 for blocking. Each subscription is
 * registered with addDisposable from the base presenter.
 */
package video;

import java.util.List;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import callback.ApiCallback;
import network.AppApiClient;

public class VideoPresenterImpl extends BasePresenter<VideoContract.VideoView2> implements VideoContract.VideoPresenter {

    public VideoPresenterImpl(VideoContract.VideoView2 view) {
        super(view);
    }

    @Override
    public void blockUser(final NameBody event) {
        addDisposable(AppApiClient.getInstance().postCommand(event).subscribeWith(new ApiCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                // Passes back the name from the request, captured as final, so the view can tell
                // which user was blocked.
                view.onBlockUserSuccess(event.name);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onBlockUserFailed();
                // The logged text is the code and message joined by a colon, e.g. 404 and "gone"
                // give "404:gone".
                ChatLogger.log("VideoFragment", "blockUser", 2002, code + ":" + msg);
            }
        }));
    }

    @Override
    public void getVideoList(Metrics type) {

        addDisposable(AppApiClient.getInstance().postListQuery(type).subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {

            @Override
            public void onSuccess(ApiResponse<List<Thread>> response) {
                // response.data is forwarded as it arrives; no null or empty check happens here.
                view.showVideoList(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The view gets the raw code and message, and the helper is given a builder
                // already holding the code and a colon, plus msg, the screen name, the method name
                // and event number 2000.
                view.onVideoListFailed(code, msg);
                ChatLogHelper.appendAndLog(new StringBuilder().append(code).append(":"), msg,
                        "VideoFragment", "getVideoListInfo", 2000);
            }
        }));
    }

    @Override
    public void postNotInterested(CountValue request) {

        addDisposable(AppApiClient.getInstance().postUpdate(request).subscribeWith(new ApiCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onNotInterestedSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onNotInterestedFailed();
                // Same "code:msg" format as the block-user log, under event number 2001.
                ChatLogger.log("VideoFragment", "postNotInterestedVideo", 2001, code + ":" + msg);
            }
        }));
    }
}
