package video4;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

/**
 * UploadContract - 媒体上传接口定义
 */
public class UploadContract {

    /**
     * The callback reports only success or failure; no server data or error code reaches the view.
     */
    public interface UploadView extends PresenterView<UploadPresenter> {
        /**
         * 上传结果回调
         * @param success 是否成功
         */
        void onUploaded(boolean success);
    }

    public interface UploadPresenter extends Presenter {
        /**
         * 上传文件
         * @param fileMap 文件 Map
         * @param type 附加的 RequestBody
         */
        void upload(Map<String, RequestBody> fileMap, RequestBody type);
    }
}
