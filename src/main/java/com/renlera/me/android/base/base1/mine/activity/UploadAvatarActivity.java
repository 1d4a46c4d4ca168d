/*
 * Shows the signed-in user's avatar and lets them open it full screen or replace it with a gallery
 * picture. Tapping upload asks for storage permissions through AvatarPermissionCallback, which
 * opens the gallery with pictureSelectorListener once they are granted. A successful pick stores
 * the file path, draws it into the portrait with a placeholder set chosen by profile.language, and
 * calls uploadAvatarFile, which passes a multipart body to the presenter. The presenter answers
 * through onAvatarUpdated, which closes the loading dialog and, on success, posts a
 * ModifyUserEvent. profile is loaded in afterInitView, and the click and picker paths read it
 * after that.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;

import app.binding2.UploadAvatarBinding;

import app.model2.Account;
import app.model2.Attachment;

import app.model3.ModifyUserEvent;

import app.vip.presenter.PhotoContract;
import app.vip.presenter.PhotoPresenterImpl;

import app.account2.UserSession;

import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, PhotoContract.PhotoPresenter> implements View.OnClickListener, PhotoContract.PhotoView {
    /**
     * Account read from UserSession in afterInitView; its language picks the placeholder options
     * and its origin is the URL shown on a portrait tap.
     */
    public Account profile = null;
    /**
     * Set to true after any successful pick; avatarPath then holds that file's absolute path for
     * uploadAvatarFile.
     */
    public boolean avatarSelected = false;
    public String avatarPath;

    /**
     * Shows the mipmap while loading and on error, with the image cropped to a circle; used when
     * profile.language equals "1", and femaleAvatarOptions is used for any other value, null
     * included.
     */
    public final RequestOptions maleAvatarOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.mine_male_placeholder))
            .error(R.mipmap.mine_male_placeholder)
            .circleCrop();

    public final RequestOptions femaleAvatarOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.mine_female_placeholder))
            .error(R.mipmap.mine_female_placeholder)
            .circleCrop();

    /**
     * Kept so onDestroy can clear the activity it refers to.
     */
    public AvatarPermissionCallback permissionCallback;
    public Activity activity;

    /**
     * Receives the file picked through the gallery that AvatarPermissionCallback opens.
     */
    public final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {
        }

        @Override
        public void onSuccess(File result) {
            // The picker can return while the screen is closing; views are left alone in that
            // case.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            avatarSelected = true;
            avatarPath = result.getAbsolutePath();
            // TextUtils.equals accepts null, so a missing language falls through to the female
            // options.
            if (TextUtils.equals(profile.language, "1")) {
                Glide.with(activity)
                        .load(avatarPath)
                        .apply(maleAvatarOptions)
                        .into(binding.portraitView);
            } else {
                Glide.with(activity)
                        .load(avatarPath)
                        .apply(femaleAvatarOptions)
                        .into(binding.portraitView);
            }
            // The upload starts as soon as a file is picked, with no confirm step.
            uploadAvatarFile();
        }

        @Override
        public void onFailure() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    public static void start(Context context) {
        ActivityNavigator.start(context, UploadAvatarActivity.class);
    }

    /**
     * activity is set here so the picker callback can check the lifecycle; the back, portrait and
     * upload views all route to onClick.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        binding.uploadPortraitView.setOnClickListener(this);
    }

    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        profile = UserSession.getInstance().getUserInfo();
        // The presenter is built with this view; uploadAvatarFile calls presenter, so a pick is
        // only useful after this line.
        new PhotoPresenterImpl(this);
        if (profile == null) {
            finish();
        }
        showAvatar(profile);
    }

    /**
     * Loads the image URL kept in profile.userAgent into the portrait, with the same placeholder
     * choice as a fresh pick.
     */
    public final void showAvatar(Account profile) {
        if (profile == null) {
            return;
        }
        if (TextUtils.equals(profile.language, "1")) {
            Glide.with(this)
                    .load(profile.userAgent)
                    .apply(maleAvatarOptions)
                    .into(binding.portraitView);
        } else {
            Glide.with(this)
                    .load(profile.userAgent)
                    .apply(femaleAvatarOptions)
                    .into(binding.portraitView);
        }
    }

    public final void uploadAvatarFile() {
        // Returns without a request when no file has been picked.
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File multipartFile = new File(avatarPath);
        // Takes the text after the last dot, so "/sdcard/DCIM/photo.jpg" gives "jpg", which is
        // passed twice to the body factory.
        String fileExt = StringSlicer.substringAfterLast(avatarPath, ".", 1);
        RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", fileExt, "updateAvatar-type", "image/", fileExt, multipartFile);
        MultipartBody requestBody;
        try {
            requestBody = new MultipartBody.Builder()
                    .addFormDataPart("icon", URLEncoder.encode(multipartFile.getName(), "UTF-8"), fileBody)
                    .build();
            presenter.updateAvatar(requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard before closing the screen.
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
                break;
            case R.id.iv_portrait:
                ArrayList<String> mediaUrls = new ArrayList<>();
                mediaUrls.add(profile.origin);
                if (!TextUtils.isEmpty(profile.origin)) {
                    // Opens the full-screen viewer at index 0 only when profile.origin is
                    // non-empty.
                    ImageReviewActivity.start(this, mediaUrls, 0);
                }
                break;
            case R.id.tv_upload_portrait:
                // Storage read and write are both requested; the callback opens the gallery on
                // grant and does nothing on denial.
                permissionCallback = new AvatarPermissionCallback(AvatarPermissionCallback.storageRequestCode, this);
                PermissionHelper.requestPermissionsFromActivity(this, permissionCallback,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null) {
            // Clears the weak reference so a late permission result finds null and does not open
            // the gallery for a destroyed screen.
            permissionCallback.clearActivity();
        }
    }

    @Override
    public void onAvatarUpdated(boolean flag) {
        // Closes the loading dialog on either outcome.
        onUploadFailed();
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        if (flag) {
            // Posts on the default EventBus so subscribers can reload user data, then shows the
            // success toast; failure shows the network-error toast.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ModifyUserEvent());
            ToastUtils.showToast(getString(R.string.uploadSuccess));
        } else {
            onUploadFailed();
            ToastUtils.showToast(R.string.net_error);
        }
    }

    @Override
    public void onProfileUpdated(boolean flag, int modifyType) {
        // Not used in this screen
    }

    @Override
    public void onUploadPhotoError() {
    }

    @Override
    public void onUploadFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onAlbumLoadError() {
    }

    @Override
    public void onPhotoUploaded(Attachment photoItem) {
    }

    @Override
    public void showAlbumLoading() {
        showLoadingDialog();
    }

    @Override
    public void showAlbumPhotos(List<Attachment> photos) {
    }

    /**
     * Holds the activity only weakly, so a pending permission request does not keep it alive.
     */
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public WeakReference<UploadAvatarActivity> activityRef;
        public static final int storageRequestCode = 0x02;

        public AvatarPermissionCallback(int requestCode, UploadAvatarActivity activity) {
            activityRef = new WeakReference<UploadAvatarActivity>(activity);
        }

        @Override
        public void onPermissionGranted() {
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // Opens the gallery with the activity's own listener, so the pick result reaches
            // onSuccess above.
            MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
        }

        @Override
        public void onPermissionDenied() {
        }


        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }
}
