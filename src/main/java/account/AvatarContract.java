/*
 * Pairs the avatar screen's callbacks with the presenter calls that drive them. uploadAvatar sends
 * the image body, saveUserInfo logs into the IM service and then stores the settings, and the view
 * hears each outcome.
 */
package account;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Settings;
import okhttp3.RequestBody;

public class AvatarContract {

    public interface AvatarView extends PresenterView<AvatarPresenterApi> {
        public void showLoading();

        public void hideLoading();

        public void onAvatarSaved();

        public void onAvatarSaveFailed();

        public void onUploadSucceeded();

        public void onUploadFailed();
    }

    public interface AvatarPresenterApi extends Presenter {
        public void uploadAvatar(RequestBody param);

        public void saveUserInfo(Settings param);
    }
}
