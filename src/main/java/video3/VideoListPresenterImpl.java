/*
 * Sends three independent requests through the videoapi ApiClient with network.ApiCallback, a
 * different client and callback type from the app.net3 ones used elsewhere. Each success goes to
 * its own view callback. Each failure notifies the view first, then logs under the VideoFragment
 * tag with its own code: 2000 for the list, 2001 for not interested and 2002 for blocking.
 */
package video3;

import java.util.List;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Thread;
import network.ApiCallback;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import videoapi.ApiClient;

public class VideoListPresenterImpl extends BasePresenter<VideoListContract.VideoListView>
        implements VideoListContract.VideoListPresenter {


    public VideoListPresenterImpl(VideoListContract.VideoListView view) {
        super(view);
    }


    @Override
    public void blockUser(NameBody nameBody) {
        addDisposable(ApiClient.getInstance().postPayload(nameBody).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                // The blocked name is read from the request object, not from the response.
                view.onBlockSuccess(nameBody.name);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                view.onBlockFailed();
                // The log detail is errorCode and errMsg joined by a colon; for example, 404 with
                // "not found" gives "404:not found".
                ChatLogger.log("VideoFragment", "blockUser",
                        2002, errorCode + ":" + errMsg);

            }
        }));
    }

    @Override
    public void notInterested(CountValue countValue) {
        addDisposable(ApiClient.getInstance().postAction(countValue).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                view.onNotInterestedSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                view.onNotInterestedFailed();
                ChatLogger.log("VideoFragment", "postNotInterestedVideo",
                        2001, errorCode + ":" + errMsg);
            }
        }));
    }


    @Override
    public void getVideoList(Metrics info) {
        addDisposable(ApiClient.getInstance().fetchRelationList(info).subscribeWith(new ApiCallback<ApiResponse<List<Thread>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Thread>> result) {
                view.showVideoList(result.data);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                view.onVideoListFailed(errorCode, errMsg);
                // appendAndLog gets the code and colon already in a StringBuilder and errMsg
                // separately, rather than the joined string the other two failures pass to
                // ChatLogger.
                ChatLogHelper.appendAndLog(
                        new StringBuilder().append(errorCode).append(":"),
                        errMsg,
                        "VideoFragment",
                        "getVideoListInfo",
                        2000);
            }
        }));

    }
}
