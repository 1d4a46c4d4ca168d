/*
 * Declares the video feed view and presenter: three requests (load list, block a user, mark a
 * video not interested), each with its own success and failure callbacks, plus loading hooks.
 */
package videoaction;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class VideoListContract {
    public interface VideoListView extends PresenterView<VideoListPresenter> {
        void showLoading();
        void hideLoading();
        void onVideoListLoaded(List<Thread> videos);
        void onVideoListFailed(int code, String message);
        /**
         * Receives the name field of the block request that succeeded.
         */
        void onUserBlocked(String userId);
        void onBlockFailed();
        void onNotInterestedSucceeded();
        void onNotInterestedFailed();
    }

    public interface VideoListPresenter extends Presenter {
        void getVideoList(Metrics request);
        void blockUser(NameBody request);
        void postNotInterested(CountValue request);
    }
}
