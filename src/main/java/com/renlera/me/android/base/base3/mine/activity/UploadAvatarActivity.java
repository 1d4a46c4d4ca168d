/*
 * Shows the signed-in account's avatar and lets the user replace it with an image picked from the
 * gallery. afterInitView reads the account from UserSession and loads its avatar into
 * portraitView. The upload button requests storage permissions through AvatarPermissionCallback,
 * whose onGranted opens the gallery with pictureSelectListener. The picked file is shown at once
 * and sent by uploadAvatar as a multipart body to the presenter, which reports the outcome through
 * onAvatarUploaded.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import app.account2.UserSession;
import app.binding2.UploadAvatarBinding;
import app.core.ToastUtils;
import app.model3.ModifyUserEvent;
import app.model2.Account;
import app.model2.Attachment;
import app.presenter.UserInfoContract;
import app.presenter.UserInfoPresenterInit;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, UserInfoContract.Presenter> implements View.OnClickListener, UserInfoContract.View {
    /**
     * Set in initData and checked by pictureSelectListener, so a gallery result that arrives while
     * the screen is finishing or destroyed is ignored.
     */
    private Activity activity;
    /**
     * Account snapshot from UserSession: its language value picks the placeholder set, userAgent
     * is loaded as the avatar, and origin is what a portrait tap previews.
     */
    private Account userInfo = null;
    private boolean avatarChanged = false;
    /**
     * Absolute path of the last picked file; uploadAvatar returns without doing anything while
     * this is null or empty.
     */
    private String avatarPath;
    private AvatarPermissionCallback avatarPermissionCallback;
    /**
     * Glide options that show the male placeholder while loading and on error; lock() makes them
     * immutable, so this shared instance is reused unchanged by every apply call.
     */
    private final RequestOptions maleAvatarOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.mine_male_placeholder))
            .error(R.mipmap.mine_male_placeholder).lock();
    private final RequestOptions femaleAvatarOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.mine_female_placeholder))
            .error(R.mipmap.mine_female_placeholder).lock();

    public static void start(Context context) {
        ActivityNavigator.start(context, UploadAvatarActivity.class);
    }

    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // If no account is cached the activity finishes, but loadUserAvatar still runs and returns
        // early on null, so it never reads a missing account.
        userInfo = UserSession.getInstance().getUserInfo();
        new UserInfoPresenterInit(this);
        if (userInfo == null) {
            finish();
        }
        loadUserAvatar(userInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {   
        activity = this;
        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        binding.uploadPortraitView.setOnClickListener(this);
    }

    private void loadUserAvatar(Account userInfo) {
        if (userInfo == null) {
            return;
        }
        // A language value of "1" selects the male placeholders; any other value, including null,
        // selects the female ones.
        if (TextUtils.equals(userInfo.language, "1")) {
            com.bumptech.glide.Glide.with(this).load(userInfo.userAgent).apply(maleAvatarOptions).into(binding.portraitView);
        } else {
            com.bumptech.glide.Glide.with(this).load(userInfo.userAgent).apply(femaleAvatarOptions).into(binding.portraitView);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_backUp) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            UploadAvatarActivity.this.finish();
        } else if (viewId == R.id.tv_upload_portrait) {
            // Read and write storage are requested together, and the gallery opens only from
            // AvatarPermissionCallback.onGranted. The callback is kept in a field so that
            // onDestroy can clear its reference.
            String perm1 = Manifest.permission.READ_EXTERNAL_STORAGE;
            String perm2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            avatarPermissionCallback = new AvatarPermissionCallback(AvatarPermissionCallback.REQUEST_CODE, this);
            PermissionHelper.requestPermissionsFromActivity(this, avatarPermissionCallback, perm1, perm2);
        } else if (viewId == R.id.iv_portrait) {
            ArrayList<String> images = new ArrayList<>();
            // origin is added to the list before the check, but the preview starts only when
            // origin is non-empty, and then shows that single image at index 0.
            images.add(userInfo.origin);
            if (!TextUtils.isEmpty(userInfo.origin)) {
                ImageReviewActivity.start(this, images, 0);
            }
        }
    }

    /**
     * Receives the file picked in the gallery, previews the local file at once with the same
     * placeholder choice as loadUserAvatar, then uploads it.
     */
    private final MediaPicker.MediaPickCallback pictureSelectListener = new MediaPicker.MediaPickCallback() {
        @Override
        public void onFileSelected(File file) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            avatarChanged = true;
            avatarPath = file.getAbsolutePath();
            if (TextUtils.equals(userInfo.language, "1")) {
                com.bumptech.glide.Glide.with(activity).load(avatarPath)
                        .apply(maleAvatarOptions).into(binding.portraitView);
            } else {
                com.bumptech.glide.Glide.with(activity).load(avatarPath)
                        .apply(femaleAvatarOptions).into(binding.portraitView);
            }
            uploadAvatar();
        }

        @Override
        public void onResultFailed() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel() {
        }
    };

    private void uploadAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File file = new File(avatarPath);
        // The suffix returned by StringSlicer is passed to MultipartBodyFactory twice, together
        // with the image/ prefix.
        String suffix = StringSlicer.substringAfterLast(avatarPath, ".", 1);
        String finalSuffix = suffix;
        RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", finalSuffix, "updateAvatar-type",
                "image/", suffix, file);
        try {
            // The file goes into a single form part named icon, with its file name URL-encoded as
            // UTF-8. Java guarantees UTF-8 support, so the catch branch is not reached in
            // practice.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                    .build();
            presenter.uploadAvatar(requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }   
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showAlbumError() {
    }

    /**
     * A false status shows the network error toast. A true status posts a ModifyUserEvent on the
     * default EventBus for its subscribers, then shows the success toast.
     */
    @Override
    public void onAvatarUploaded(boolean status) {
        hideLoading();
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        if (!status) {
            hideLoading();
            ToastUtils.showRes(R.string.net_error);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ModifyUserEvent());
            String text = getString(R.string.uploadSuccess);
            ToastUtils.showText(text);
        }
    }

    @Override
    public void showPhotos(List<Attachment> attachments) {

    }

    @Override
    public void showUploadError() {

    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showUploadedPhoto(Attachment attachment) {

    }

    @Override
    public void onStatusResult(boolean isOK, int bInt) {

    }

    /**
     * A static nested class that holds the activity only through a WeakReference, so a pending
     * permission result does not keep the screen reachable. onGranted does nothing once the
     * reference has been collected or cleared.
     */
    private static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        private static final int REQUEST_CODE = 2;
        private WeakReference<UploadAvatarActivity> activityRef;

        public AvatarPermissionCallback(int requestCode, UploadAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onGranted() {
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectListener);
        }

        public void clearRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * Clears the callback's reference, so a grant that arrives later cannot open the gallery for
     * this destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avatarPermissionCallback != null) {
            avatarPermissionCallback.clearRef();
        }
    }
}
