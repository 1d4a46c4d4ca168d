/*
 * Declares the video feed's view callbacks and presenter operations. The presenter loads the list,
 * marks content as not interesting and blocks users, and reports each outcome through the matching
 * view method.
 */
package app.video.mvp;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class VideoContract {

    /**
     * Each presenter operation ends in one success or one failure callback: showVideoList or
     * onVideoListError, onNotInterestedSucceeded or onNotInterestedFailed, and onUserBlocked or
     * onBlockFailed.
     */
    public interface VideoView  extends PresenterView<VideoPresenterOps> {

        void showLoading();

        void hideLoading();

        void onVideoListError(int status, String failure);

        void showVideoList(List<Thread> data);

        void onNotInterestedSucceeded();

        void onNotInterestedFailed();

        void onBlockFailed();

        void onUserBlocked(String blockedId);
    }


    public interface VideoPresenterOps extends Presenter {

        void loadVideoList(Metrics metrics);

        void postNotInterested(CountValue countValue);

        void blockUser(NameBody blockUserBody);
    }

}
