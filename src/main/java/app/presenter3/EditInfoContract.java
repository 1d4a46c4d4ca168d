/*
 * Declares the edit-profile presenter, which saves account details, uploads and lists album
 * photos, and replaces the avatar. The view receives a saving indicator, a success flag with an
 * error code for detail saves, a success flag for avatar updates, and the same album callbacks the
 * album contract has.
 */
package app.presenter3;

import java.util.List;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Account;
import app.model2.Attachment;

import app.request.IntPair;

public class EditInfoContract {
    public interface EditInfoPresenter extends Presenter {
        void updateDetail(Account account);
        void uploadAlbumPhoto(RequestBody body);
        void getAlbumPhotos(IntPair albumBody);
        void updateAvatar(RequestBody body);
    }

    public interface EditInfoView extends PresenterView<EditInfoPresenter> {
        void onDetailUpdated(boolean success, int code);
        void showSaving();
        void onUploadSuccess(Attachment attachment);
        void onUploadFailed();
        void showAlbumPhotos(List<Attachment> list);
        void onAlbumLoadFailed();
        void onAvatarUpdated(boolean success);
        void hideLoading();
    }
}
