/*
 * Declares the video feed presenter, which loads the list, sends not-interested feedback and
 * blocks users, together with its view. The view gets the list or a code and message on failure,
 * while not-interested and block report success or failure, and block success returns the user id.
 */
package video6;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Thread;

import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class VideoContract {
    public interface VideoPresenter extends Presenter {
        void getVideoList(Metrics request);

        void postNotInterested(CountValue request);

        void blockUser(NameBody request);
    }

    public interface VideoView extends PresenterView<VideoPresenter> {
        void onVideoListLoaded(List<Thread> messageList);

        void showLoading();

        void hideLoading();

        void onVideoListFailed(int code, String errorMsg);

        void onNotInterestedSuccess();

        void onNotInterestedFailed();

        void onBlockFailed();

        void onUserBlocked(String userId);
    }
}
