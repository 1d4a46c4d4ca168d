/*
 * Declares the video screen's contract: the presenter loads a list of Thread items, marks content
 * as not interesting and blocks a user, and each request has a matching success and failure
 * callback. The view also exposes showLoading and hideLoading.
 */
package video;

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

        void showVideoList(List<Thread> r);

        void onVideoListFailed(int code, String msg);

        void onNotInterestedSuccess();

        void onNotInterestedFailed();

        void onBlockUserSuccess(String name);

        void onBlockUserFailed();
    }

    public interface VideoPresenter extends Presenter {

        void getVideoList(Metrics request);

        void postNotInterested(CountValue request);

        void blockUser(NameBody request);
    }
}
