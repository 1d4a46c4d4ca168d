/*
 * Pairs a presenter that uploads a multipart map plus a RequestBody with a view that gets a single
 * true or false result.
 */
package video3;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

public class VideoUploadContract {

    public interface VideoUploadPresenter extends Presenter {

        void uploadVideo(Map<String, RequestBody> map, RequestBody body);
    }

    public interface VideoUploadView extends PresenterView<VideoUploadPresenter> {

        void showUploadResult(boolean boo);


    }
}
