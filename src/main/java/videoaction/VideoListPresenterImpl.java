/*
 * Sends three feed requests to the follow service and routes each result to the matching view
 * callback. Each failure is also logged under the feed screen with an action name and its own
 * code: 2000 for the list, 2001 for not interested and 2002 for block. The logged text is the
 * server code and message. Every subscription goes through addDisposable.
 */
package videoaction;

import java.util.List;

import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.follow.api.FollowService;
import app.model2.ApiResponse;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

public class VideoListPresenterImpl extends BasePresenter<VideoListContract.VideoListView>
        implements VideoListContract.VideoListPresenter {

    public VideoListPresenterImpl(VideoListContract.VideoListView view) {
        super(view);
    }

    @Override
    public void blockUser(NameBody request) {
        // Blocking goes through the followUser call of the service, with the request passed
        // unchanged.
        addDisposable(FollowService.getInstance().followUser(request)
            .subscribeWith(new ApiCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    // The name comes from the captured request rather than the response, so the
                    // view learns which user the request named.
                    view.onUserBlocked(request.name);
                }

                @Override
                public void onFailure(int code, String message) {
                    view.onBlockFailed();
                    ChatLogger.logEvent(
                        "VideoFragment",
                        "blockUser",
                        2002,
                        code + ":" + message
                    );
                }
            }));
    }

    @Override
    public void getVideoList(Metrics request) {
        // The list comes from getRelationList, and its data is handed to the view unchanged.
        addDisposable(FollowService.getInstance().getRelationList(request)
            .subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {
                @Override
                public void onSuccess(ApiResponse<List<Thread>> apiResponse) {
                    view.onVideoListLoaded(apiResponse.data);
                }

                @Override
                public void onFailure(int code, String message) {
                    view.onVideoListFailed(code, message);
                    // The helper gets a builder already holding the code and a colon, with the
                    // message passed separately.
                    ChatLogHelper.appendAndLog(
                        new StringBuilder().append(code).append(":"),
                        message,
                        "VideoFragment",
                        "getVideoListInfo",
                        2000
                    );
                }
            }));
    }

    @Override
    public void postNotInterested(CountValue request) {
        // Not-interested goes through the service's unfollowUser call.
        addDisposable(FollowService.getInstance().unfollowUser(request)
            .subscribeWith(new ApiCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    view.onNotInterestedSucceeded();
                }

                @Override
                public void onFailure(int code, String message) {
                    view.onNotInterestedFailed();
                    ChatLogger.logEvent(
                        "VideoFragment",
                        "postNotInterestedVideo",
                        2001,
                        code + ":" + message
                    );
                }
            }));
    }
}
