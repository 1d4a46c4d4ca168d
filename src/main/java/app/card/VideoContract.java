/*
 * Defines the view callbacks and presenter requests for a video list screen. It covers loading a
 * list of Thread items, blocking a user and sending a not-interested action, and each request has
 * a success and a failure callback on the view.
 */
package app.card;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class VideoContract {
    public interface VideoView2 extends PresenterView<VideoPresenter> {
        void showLoading();
        void hideLoading();
        void onVideoListLoaded(List<Thread> list);
        void onVideoListFailed(int code, String msg);
        /**
         * Receives the id of the user who was blocked.
         */
        void onBlockUserSuccess(String uid);
        void onBlockUserFailed();
        void onNotInterestedSuccess();
        void onNotInterestedFailed();
    }

    public interface VideoPresenter extends Presenter {
        void getVideoList(Metrics data);
        void blockUser(NameBody deleteUserBody);
        void postNotInterested(CountValue data);
    }
}
