/*
 * Presenter behind the video feed that sends three requests through UploadClient: loading the
 * list, marking content as not interesting, and blocking a user. It turns each result into one
 * view callback. Every subscription is passed to addDisposable, and every failure both informs the
 * view and writes a log entry labelled VideoFragment, with a method label and a numeric code.
 */
package app.video.mvp;

import java.util.List;

import com.renlera.me.android.chat.AppLogger;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Thread;
import app.net3.ApiCallback;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import api.UploadClient;

public class VideoPresenter extends BasePresenter<VideoContract.VideoView> implements VideoContract.VideoPresenterOps {

    public VideoPresenter(VideoContract.VideoView view) {
        super(view);
    }

    @Override
    public void loadVideoList(Metrics metricsBody) {
        addDisposable(UploadClient.getInstance().getVideoList(metricsBody).subscribeWith(new ApiCallback<ApiResponse< List<Thread> >>(){
            @Override
            public void onResult(ApiResponse< List<Thread> > response) {
                // The list goes to the view straight from response.data, without copying or
                // filtering.
                view.showVideoList(response.data);
            }

            @Override
            public void onFailed(int status, String failure) {
                // The view is told first and the failure is logged afterwards.
                view.onVideoListError(status, failure);
                // The StringBuilder holds the status followed by a colon, e.g. "404:", and the
                // failure text is passed separately.
                ChatLogHelper.log(new StringBuilder().append(status).append(":"), failure,
                        "VideoFragment", "getVideoListInfo", 2000);
            }
        }));
    }

    @Override
    public void postNotInterested(final CountValue countValue) {
        addDisposable(UploadClient.getInstance().postNotInterested(countValue).subscribeWith(new ApiCallback<ApiResponse>(){
            @Override
            public void onResult(ApiResponse response) {
                view.onNotInterestedSucceeded();
            }

            @Override
            public void onFailed(int status, String failure) {
                view.onNotInterestedFailed();
                // The detail joins status and failure with a colon, e.g. 403 and "denied" give
                // "403:denied".
                AppLogger.log("VideoFragment", "postNotInterestedVideo",
                        2001, "" + status + ":" + failure);
            }
        }));
    }

    /**
     * blockUserBody is captured by the callback so that onUserBlocked can report which name was
     * blocked; e.g. a body with name "u42" leads to onUserBlocked("u42").
     */
    @Override
    public void blockUser(final NameBody blockUserBody) {
        addDisposable(UploadClient.getInstance().blockUser(blockUserBody).subscribeWith(new ApiCallback<ApiResponse>(){

            @Override
            public void onResult(ApiResponse apiResponse) {
                view.onUserBlocked(blockUserBody.name);
            }

            @Override
            public void onFailed(int i, String s) {
                view.onBlockFailed();
                // The failure detail is built the same way as in postNotInterested, status then
                // colon then message.
                AppLogger.log("VideoFragment", "blockUser", 2002,
                        "" + i + ":" + s);
            }
        }));
    }
}
