/*
 * Declares the presenter and view for a video list. The presenter loads the list, blocks a user
 * and marks a video as not interesting, each with its own request body. The view has success and
 * failure callbacks for each, plus progress show and hide.
 */
package video5;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import java.util.List;

public class VideoListContract {

    public interface VideoListPresenter extends Presenter {
        void loadVideoList(Metrics request);

        void blockUser(NameBody request);

        void markNotInterested(CountValue request);
    }

    public interface VideoListView extends PresenterView<VideoListPresenter> {
        void showVideoList(List<Thread> videos);

        void showVideoListError(int code, String message);

        void showProgress();

        void hideProgress();

        void onBlockFailed();

        void onNotInterestedFailed();

        void onNotInterestedSucceeded();

        /**
         * Gets the blocked user's ID, taken from the block request.
         */
        void onUserBlocked(String userId);

    }
}
