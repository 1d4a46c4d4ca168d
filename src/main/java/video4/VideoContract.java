package video4;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Thread;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

/**
 * VideoContract - 视频列表接口定义
 */
public class VideoContract {

    /**
     * Every load, block and not-interested request ends in exactly one success or one failure
     * callback.
     */
    public interface VideoView2 extends PresenterView<VideoPresenter> {
        /**
         * 视频列表加载成功
         * @param videoList 视频列表
         */
        void onVideoListLoaded(List<Thread> videoList);

        /**
         * 视频列表加载失败
         * @param code 错误码
         * @param error 错误信息
         */
        void onVideoListFailed(int code, String error);

        /**
         * 拉黑用户成功
         * @param userId 用户 ID
         */
        void onUserBlocked(String userId);

        /**
         * 拉黑用户失败
         */
        void onBlockUserFailed();

        /**
         * 不感兴趣提交成功
         */
        void onNotInterestedSucceeded();

        /**
         * 不感兴趣提交失败
         */
        void onNotInterestedFailed();

        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();
    }

    /**
     * Each method starts one network request and reports back through VideoView2.
     */
    public interface VideoPresenter extends Presenter {
        /**
         * 获取视频列表
         * @param metrics 筛选参数
         */
        void getVideoList(Metrics metrics);

        /**
         * 不感兴趣
         * @param body 请求参数
         */
        void notInterested(CountValue body);

        void blockUser(NameBody body);
    }
}
