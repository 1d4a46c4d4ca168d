/*
 * Lets the signed-in user view their current portrait and replace it with a gallery image that is
 * uploaded straight away. afterInitView reads the session account and draws its portrait, with a
 * placeholder chosen by the account's language field. Tapping the upload view asks for storage
 * permissions, and the granted callback opens the gallery through MediaPicker. The picked file's
 * path is kept in avatarPath and shown in the portrait view, then sent through the presenter as a
 * multipart part named "icon". onAvatarUpdated closes the loading dialog and, on success, posts a
 * ModifyUserEvent on the default EventBus for other subscribers.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import app.binding2.UploadAvatarBinding;
import app.account2.UserSession;
import app.core.ToastUtils;
import app.model2.Account;
import app.model2.Attachment;
import app.model3.ModifyUserEvent;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;

import image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;

import navigation.ActivityNavigator;

import permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

import presenter.ProfileEditContract;
import presenter.ProfileEditPresenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, ProfileEditContract.Presenter> implements View.OnClickListener, ProfileEditContract.View2 {

    /**
     * Filled from UserSession in afterInitView; when the session has no account the screen is
     * finished there.
     */
    private Account userInfo = null;
    private boolean hasNewAvatar = false;
    private Activity activity;

    /**
     * Options for accounts whose language is "1"; lock() makes this shared instance immutable, so
     * later apply calls cannot alter it.
     */
    private final RequestOptions maleOptions = ((RequestOptions) ImageLoader.withPlaceholder(R.mipmap.mine_male_placeholder))
            .placeholder(R.mipmap.mine_male_placeholder)
            .lock();

    /**
     * Options for every other language value, including null, since TextUtils.equals(null, "1") is
     * false.
     */
    private final RequestOptions femaleOptions = ((RequestOptions) ImageLoader.withPlaceholder(R.mipmap.mine_female_placeholder))
            .placeholder(R.mipmap.mine_female_placeholder)
            .lock();

    /**
     * Static entry point that starts this screen through ActivityNavigator with no extras.
     */
    public static void start(Context context) {
        ActivityNavigator.startActivity(context, UploadAvatarActivity.class);
    }

    @Override
    public void afterInitView() {
        userInfo = UserSession.getInstance().getUserInfo();
        // The instance is not kept in a local; later calls go through the inherited presenter
        // field.
        new ProfileEditPresenter(this);

        // With no account the screen is closed; loadUserAvatar returns early on null, so the call
        // after finish() draws nothing.
        if (userInfo == null) {
            finish();
        }
        loadUserAvatar(userInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept so pictureSelectorListener can check whether the screen is finishing or destroyed
        // and can read strings for the toast.
        activity = this;
        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        binding.uploadPortraitView.setOnClickListener(this);
    }

    private void loadUserAvatar(Account user) {
        if (user == null) return;
        // The image URL comes from userAgent; language "1" shows the male placeholder while it
        // loads, and any other value shows the female one.
        if (TextUtils.equals(user.language, "1")) {
            com.bumptech.glide.Glide.with(this)
                    .load(user.userAgent)
                    .apply(maleOptions)
                    .into(binding.portraitView);
        } else {
            com.bumptech.glide.Glide.with(this)
                    .load(user.userAgent)
                    .apply(femaleOptions)
                    .into(binding.portraitView);
        }
    }

    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_backUp) {
            KeyboardUtils.hideSoftInput(binding.rootLayout);
            finish();
        } else if (id == R.id.iv_portrait) {
            ArrayList<String> photoList = new ArrayList<>();
            photoList.add(userInfo.origin);
            if (!TextUtils.isEmpty(userInfo.origin)) {
                ImageReviewActivity.startWithImages(this, photoList, 0);
            }
        } else if (id == R.id.tv_upload_portrait) {

            // Each tap replaces the previous callback; it holds this activity only weakly, so a
            // late permission result cannot keep a destroyed screen alive.
            permissionCallback = new AvatarPermissionCallback(
                    AvatarPermissionCallback.REQUEST_CODE, this);

            PermissionHelper.requestPermissionsFromActivity(this,
                    permissionCallback,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Does nothing until a file has been picked; otherwise it builds the multipart body and hands
     * it to presenter.updateAvatar.
     */
    private void uploadAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File file = new File(avatarPath);
        // 上传头像
        String type = StringSlicer.substringAfterLast(avatarPath, ".", 1);
        RequestBody requestBody = MultipartBodyFactory.create("-", type, "updateAvatar-type", "image/", type, file);
        try {
            // The file name is URL-encoded as UTF-8, so a name such as "a b.jpg" is sent as
            // "a+b.jpg".
            MultipartBody body = new MultipartBody.Builder()
                    .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), requestBody)
                    .build();
            presenter.updateAvatar(body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetailUpdated(boolean success, int error) {
    }

    /**
     * Result of the avatar upload; in both branches the loading dialog is dismissed and the soft
     * keyboard hidden.
     */
    @Override
    public void onAvatarUpdated(boolean success) {
        hideLoading();
        KeyboardUtils.hideSoftInput(binding.rootLayout);
        if (!success) {
            hideLoading();
            ToastUtils.showToast(R.string.net_error);
        } else {
            // Lets listeners reload the account; this screen keeps showing the locally picked
            // file.
            EventBus.getDefault().post(new ModifyUserEvent());
            ToastUtils.showToast(activity.getString(R.string.uploadSuccess));
        }
    }

    private AvatarPermissionCallback permissionCallback;

    /**
     * A static class holding only a WeakReference, so a pending permission request does not hold
     * on to the activity.
     */
    private static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {

        static final int REQUEST_CODE = 2;

        private WeakReference<UploadAvatarActivity> activityRef;

        /**
         * The type argument is not stored; only the activity reference is kept.
         */
        AvatarPermissionCallback(int type, UploadAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPermissionDenied() {
        }

        /**
         * Stops if the activity has been collected or cleared; otherwise opens the gallery with
         * the activity's picker listener, which leads on to the upload.
         */
        @Override
        public void onPermissionGranted() {
            UploadAvatarActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
        }

        /**
         * Clears the reference, so a permission result that arrives after onDestroy finds no
         * activity and returns.
         */
        void c() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null) {
            permissionCallback.c();
        }
    }

    private String avatarPath;
    private final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {

        @Override
        public void onCancel2() {
        }

        // Results are ignored once the screen is finishing or destroyed; otherwise the local file
        // is shown with the same language-based placeholder as loadUserAvatar, and the upload
        // starts at once.
        @Override
        public void onSuccess(File file) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            hasNewAvatar = true;
            avatarPath = file.getAbsolutePath();
            if (TextUtils.equals(userInfo.language, "1")) {
                com.bumptech.glide.Glide
                        .with(activity)
                        .load(avatarPath)
                        .apply(maleOptions)
                        .into(binding.portraitView);
            } else {
                com.bumptech.glide.Glide
                        .with(activity)
                        .load(avatarPath)
                        .apply(femaleOptions)
                        .into(binding.portraitView);
            }
            uploadAvatar();
        }

        @Override
        public void onFailure() {
            // A failure is only logged; the portrait and avatarPath keep their earlier values.
            AppLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    /**
     * The album and photo-upload callbacks of View2 have no role on this screen and are left
     * empty.
     */
    @Override
    public void onAlbumError() {

    }

    @Override
    public void showAlbumPhotos(List<Attachment> albumList) {
    }

    /**
     * These map the contract's loading calls onto the base activity's loading dialog.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadPhotoError() {

    }

    @Override
    public void onPhotoUploaded(Attachment attachment) {

    }
}
