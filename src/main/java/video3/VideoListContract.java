/*
 * Declares a presenter that loads Thread items from a Metrics request, sends a not-interested
 * CountValue and blocks by NameBody. The view has a success and a failure callback for each call.
 * Only the list failure and the block success carry data: an error code and message, and the
 * blocked name.
 */
package video3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

public class VideoListContract {

    public interface VideoListPresenter extends Presenter {

        void getVideoList(Metrics info);

        void notInterested(CountValue countValue);

        void blockUser(NameBody nameBody);
    }

    public interface VideoListView extends PresenterView<VideoListPresenter> {

        void showVideoList(List<Thread> dataList);

        void onVideoListFailed(int errorCode, String errMsg);

        void showLoading();

        void hideLoading();

        void onNotInterestedSuccess();
        void onNotInterestedFailed();

        void onBlockSuccess(String userName);
        void onBlockFailed();

    }
}
