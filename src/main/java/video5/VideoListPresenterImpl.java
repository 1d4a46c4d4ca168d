/*
 * Runs the video list contract through ApiManager. It loads the list, blocks a user and marks a
 * video as not interesting, each as a subscription added with addDisposable. Results go to the
 * matching view method. Each failure is also logged under the source "VideoFragment" with its own
 * tag: 2000 for loading, 2002 for blocking, 2001 for not interested.
 */
package video5;

import api.ApiManager;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Thread;
import app.net3.ApiCallback;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import java.util.List;

public class VideoListPresenterImpl extends BasePresenter<VideoListContract.VideoListView>
        implements VideoListContract.VideoListPresenter {

    public VideoListPresenterImpl(VideoListContract.VideoListView view) {
        super(view);
    }

    @Override
    public void loadVideoList(Metrics request) {
        addDisposable(ApiManager.getInstance().requestList(request)
                .subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {
                    @Override
                    public void onResult(ApiResponse<List<Thread>> t) {
                        List<Thread> datas = t.data;
                        // The list goes to the view as received, with no null check.
                        view.showVideoList(datas);
                    }
                    @Override
                    public void onFailed(int code, String message) {
                        view.showVideoListError(code, message);
                        // The code and a colon go in as a StringBuilder with the message passed
                        // apart, so for code 404 the builder holds "404:" and the helper adds the
                        // message.
                        ChatLogHelper.appendAndLog(
                                new StringBuilder().append(code).append(":"), message,
                                "VideoFragment",
                                "getVideoListInfo",
                                2000);

                    }
                }));
    }

    @Override
    public void blockUser(NameBody request) {
        addDisposable(ApiManager.getInstance()
                .requestInfo(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onResult(ApiResponse t) {
                        // On success the view gets the name from the request, not a value from the
                        // response.
                        view.onUserBlocked(request.name);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.onBlockFailed();
                        // The log text is code and message joined with a colon, such as
                        // "500:error".
                        ChatLogger.logError("VideoFragment", "blockUser", 2002, code + ":" + message);
                    }
                }));
    }

    @Override
    public void markNotInterested(CountValue request) {
        addDisposable(ApiManager.getInstance()
                .requestUpdate(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onResult(ApiResponse t) {
                        view.onNotInterestedSucceeded();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.onNotInterestedFailed();
                        // Uses the same code:message format as blocking, with method label
                        // "postNotInterestedVideo".
                        ChatLogger.logError("VideoFragment", "postNotInterestedVideo",
                                2001, code + ":" + message);
                    }
                }));
    }

}
