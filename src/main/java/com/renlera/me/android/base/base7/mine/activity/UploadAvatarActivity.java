/*
 * Shows the signed-in user's avatar and lets them replace it. Tapping the portrait opens the
 * stored original image in the viewer. The upload button asks for storage permissions, and once
 * they are granted it opens the gallery through MediaPicker. The picked file is previewed at once
 * and handed to the presenter as a multipart body, and the result comes back through
 * showAvatarUpdate. A weakly held permission handler carries the permission result back to this
 * screen and is cleared in onDestroy.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account2.UserSession;
import app.binding2.UploadAvatarBinding;
import app.common.KeyboardUtils;
import app.common.MediaPicker;
import app.core.ToastUtils;
import app.model2.Account;
import app.model2.Attachment;
import app.model3.ModifyUserEvent;
import app.payment.EditInformationContract;
import app.payment.EditInformationPresenter;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import imaging.ImageLoader;
import imaging.RequestOptions2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

import events.EventDispatcher;

/**
 * Activity for uploading/modifying user avatar.
 */
public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, EditInformationContract.EditInformationPresenterApi> implements View.OnClickListener, EditInformationContract.EditInformationView {

    /**
     * Absolute path of the most recently picked image; uploadAvatar does nothing while it is null
     * or empty.
     */
    public String imagePath;
    public final RequestOptions2 maleOptions = ImageLoader.load(R.mipmap.mine_male_placeholder).placeholder(R.mipmap.mine_male_placeholder).build();
    public final RequestOptions2 femaleOptions = ImageLoader.load(R.mipmap.mine_female_placeholder).placeholder(R.mipmap.mine_female_placeholder).build();
    /**
     * Read from UserSession in afterInitView; when it is null the screen finishes instead of
     * showing an avatar.
     */
    public Account userInfo = null;
    public boolean avatarSelected = false;
    /**
     * Assigned in initData; the pick callback returns early while it is still null or the screen
     * is finishing or destroyed.
     */
    public Activity activity;
    public AvatarPermissionHandler permissionHandler;

    /**
     * Receives the gallery result opened by AvatarPermissionHandler.onGranted, previews the file
     * and starts the upload.
     */
    public final MediaPicker.MediaPickCallback pictureCallback = new MediaPicker.MediaPickCallback() {

        @Override
        public void onSuccess(final File file) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            avatarSelected = true;
            imagePath = file.getAbsolutePath();
            // Same placeholder rule as updateAvatarView: a language value of "1" picks the male
            // options, and any other value, null included, picks the female ones.
            if (TextUtils.equals(userInfo.language, "1")) {
                Glide.with(activity).load(imagePath).apply(maleOptions).into(binding.portraitView);
            } else {
                Glide.with(activity).load(imagePath).apply(femaleOptions).into(binding.portraitView);
            }
            // The preview is already showing the local file before the server has answered.
            uploadAvatar();
        }

        @Override
        public void onFailure() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel2() {
        }

    };

    public static void start(Context context) {
        ActivityNavigator.start(context, UploadAvatarActivity.class);
    }


    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // finish() does not return early, so the following updateAvatarView call relies on its own
        // null guard when no user is signed in.
        userInfo = UserSession.getInstance().getUserInfo();
        new EditInformationPresenter(this);
        if (userInfo == null) {
            finish();
        }
        updateAvatarView(userInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        binding.uploadPortraitView.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        showLoadingDialog();
    }

    @Override
    public void showAlbumPhotos(List<Attachment> album) {

    }

    @Override
    public void showAlbumError() {

    }

    @Override
    public void showUploadError() {

    }

    @Override
    public void onPhotoUploaded(Attachment entity) {

    }

    /**
     * Loads the account's userAgent value as the image source, and the placeholder follows the
     * language rule.
     */
    public final void updateAvatarView(Account userEntity) {
        if (userEntity == null) return;
        if (TextUtils.equals(userEntity.language, "1")) {
            Glide.with(this).load(userEntity.userAgent).apply(maleOptions).into(binding.portraitView);
        } else {
            Glide.with(this).load(userEntity.userAgent).apply(femaleOptions).into(binding.portraitView);
        }
    }


    /**
     * The text after the last '.' in the path serves as both the suffix and the file name given to
     * MultipartBodyFactory, and the form part is named "icon".
     */
    public final void uploadAvatar() {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        String magicStr = "-";
        File file = new File(imagePath);
        String suffix = StringSlicer.substringAfterLast(imagePath, ".", 1);
        final String fileName = suffix;
        final String fileTypeKey = "updateAvatar-type";
        String fileType = "image/";
        RequestBody resultBody = MultipartBodyFactory.createRequestBody(magicStr, suffix, fileTypeKey, fileType, fileName, file);
        try {
            final String fileKey = "icon";
            // UTF-8 is supported on every Java platform, so the catch exists only for the checked
            // signature; if it ever ran, nothing would be sent.
            final String encodedIdentifier = URLEncoder.encode(file.getName(), "UTF-8");
            MultipartBody resultMultipart = new MultipartBody.Builder()
                    .addFormDataPart(fileKey, encodedIdentifier, resultBody)
                    .build();
            presenter.updateAvatar(resultMultipart);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_portrait) {
            streamPhotoView();
        } else if (vid == R.id.tv_upload_portrait) {
            // Both storage permissions are requested, and any grant leads to the gallery picker.
            permissionHandler = new AvatarPermissionHandler(2, this);
            PermissionHelper.requestPermissionsFromActivity(this, permissionHandler,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (vid == R.id.iv_backUp) {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            finish();
        }
    }

    /**
     * Handles clicks on the avatar image, and opens the photo viewer
     */
    private void streamPhotoView() {
        // The list is built before the emptiness check, but the viewer opens only when origin is
        // non-empty, at index 0.
        ArrayList<String> streamPhotoUrls = new ArrayList<>();
        streamPhotoUrls.add(userInfo.origin);
        if (!TextUtils.isEmpty(userInfo.origin)) {
            ImageReviewActivity.launch(this, streamPhotoUrls, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes a late onGranted find null and return instead of
        // opening the gallery for a destroyed screen.
        if (permissionHandler != null) permissionHandler.clearReference();
    }

    @Override
    public void showAvatarUpdate(boolean isSuccess) {
        // On failure the screen shows the network-error toast. On success it posts a
        // ModifyUserEvent through EventDispatcher before the success toast.
        showLoading();
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        if (!isSuccess) {
            showLoading();
            ToastUtils.showToast(R.string.net_error);
        } else {
            EventDispatcher.getInstance().post(new ModifyUserEvent());
            ToastUtils.showToast(getString(R.string.uploadSuccess));
        }
    }

    @Override
    public void showDetailUpdate(boolean isSuccess, int index) {

    }

    /**
     * Holds the activity only weakly, so a pending permission request does not keep a closed
     * screen in memory.
     */
    public static class AvatarPermissionHandler implements PermissionHelper.PermissionCallback {
        public static final int REQUEST_TYPE = 2;
        public WeakReference<UploadAvatarActivity> activityRef;

        public AvatarPermissionHandler(int requestType, UploadAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            // A null reference or a cleared one both end here without opening the picker.
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            MediaPicker.getInstance().openGallery2(activity, activity.pictureCallback);
        }

        @Override
        public void onDenied() {
        }

        public void clearReference() {
            if (activityRef != null) activityRef.clear();
        }
    }

}
