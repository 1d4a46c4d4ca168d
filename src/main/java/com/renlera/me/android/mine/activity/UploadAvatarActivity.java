/*
 * Lets the user view and replace their avatar. Tapping upload requests storage permissions;
 * PermissionCallback then opens the gallery through MediaPicker with pictureCallback, whose
 * onSuccess previews the chosen file with Glide and calls uploadAvatar. uploadAvatar wraps the
 * file in a multipart body that presenter.uploadCover sends, and the result comes back through
 * setEditMode, which shows a toast and, on success, posts a ModifyUserEvent on EventBus. account,
 * loaded in afterInitView, drives both the placeholder choice and the full-size image preview.
 */
package com.renlera.me.android.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.home.activity.ImageReviewActivity;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import app.config6.ActivityNavigator;

import app.util.StringSlicer;
import app.util.MultipartBodyFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;

import app.account3.AlbumContract;
import app.account3.EditProfilePresenter;

import app.account2.UserSession;

import app.binding2.UploadAvatarBinding;

import app.model2.Account;
import app.model2.Attachment;

import app.model3.ModifyUserEvent;

import permission.PermissionHelper;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, AlbumContract.Presenter>
        implements View.OnClickListener, AlbumContract.View2 {

    /**
     * Set in initData and checked in pictureCallback, so a result that arrives after the screen is
     * finishing or destroyed is dropped.
     */
    public Activity hostActivity;
    /**
     * Absolute path of the last picked file; uploadAvatar does nothing while it is null or empty.
     */
    public String avatarPath;
    public Account account = null;
    public boolean avatarChanged = false;

    /**
     * 头像加载时使用的性别占位图配置。
     */
    public final RequestOptions maleOptions = RequestOptions.errorOf(R.mipmap.mine_male_placeholder)
            .placeholder(R.mipmap.mine_male_placeholder)
            .lock();
    /**
     * lock() makes both option sets immutable, so the shared instances can be passed to apply() on
     * every load without being altered.
     */
    public final RequestOptions femaleOptions = RequestOptions.errorOf(R.mipmap.mine_female_placeholder)
            .placeholder(R.mipmap.mine_female_placeholder)
            .lock();

    /**
     * Kept so onDestroy can clear its weak reference; a new callback replaces it on every upload
     * tap.
     */
    public PermissionCallback permissionCallback;

    // -------- 拍照或照片库回调 --------
    public final MediaPicker.MediaPickCallback pictureCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {

        }

        @Override
        public void onSuccess(File file) {
            // The picker can call back after the user has left the screen, and in that case
            // updating the views is skipped.
            if (null == hostActivity || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            avatarChanged = true;
            avatarPath = file.getAbsolutePath();
            // account.language equal to "1" selects maleOptions and anything else selects
            // femaleOptions, the same rule loadAvatar uses.
            if (TextUtils.equals(account.language, "1")) {
                Glide.with(hostActivity).load(avatarPath).apply(maleOptions).into(binding.portraitView);
            } else {
                Glide.with(hostActivity).load(avatarPath).apply(femaleOptions).into(binding.portraitView);
            }
            // The upload starts right after the preview, using the path just stored.
            uploadAvatar();
        }

        @Override
        public void onFailure() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    public static void start(Context view) {
        ActivityNavigator.start(view, UploadAvatarActivity.class);
    }

    @Override
    public void afterInitView() {
        // account is read before loadAvatar; a null account calls finish and loadAvatar then
        // returns early.
        account = UserSession.getInstance().getUserInfo();
        new EditProfilePresenter(this);

        if (account == null) {
            finish();
        }
        loadAvatar(account);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hostActivity = UploadAvatarActivity.this;

        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        binding.uploadPortraitView.setOnClickListener(this);
    }

    @Override
    public void onRefreshFailed() {
        // Shows the loading dialog; showEmptyState and setEditMode dismiss it.
        showLoadingDialog();
    }

    @Override
    public void showPhotos(List<Attachment> photos) {

    }

    @Override
    public void showEmptyState() {
        dismissLoadingDialog();
    }

    @Override
    public void onPhotoUploaded(Attachment photo) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * 根据性别加载头像占位图与网络图片。
     */
    public final void loadAvatar(Account userInfo) {
        if (userInfo == null) {
            return;
        }
        if (TextUtils.equals(userInfo.language, "1")) {
            // userInfo.userAgent is the image source here, while tapping the portrait previews
            // account.origin.
            Glide.with(this).load(userInfo.userAgent).apply(maleOptions).into(binding.portraitView);
        } else {
            Glide.with(this).load(userInfo.userAgent).apply(femaleOptions).into(binding.portraitView);
        }
    }

    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    /**
     * 上传本地头像文件。
     */
    public final void uploadAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File file = new File(avatarPath);
        // p comes from avatarPath via StringSlicer with "." and 1, and is passed twice to
        // MultipartBodyFactory along with the "image/" prefix.
        String p = StringSlicer.substringAfterLast(avatarPath, ".", 1);
        RequestBody body = MultipartBodyFactory.createRequestBody("-", p,
                "updateAvatar-type", "image/", p, file
        );
        try {
            // The file goes under form field "icon" with a UTF-8 URL-encoded file name; UTF-8 is
            // always supported, so the catch only satisfies the checked exception.
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), body)
                    .build();
            presenter.uploadCover(multipartBody);
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_backUp) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            finish();
        } else if (id == R.id.tv_upload_portrait) {
            // Only storage read and write permissions are requested; the gallery opens in
            // onGranted, and a denial does nothing.
            permissionCallback = new PermissionCallback(PermissionCallback.REQUEST_CODE, this);
            PermissionHelper.requestPermissionsFromActivity(this, permissionCallback,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else if (id == R.id.iv_portrait) {
            ArrayList<String> photos = new ArrayList<>();
            // The preview opens only when account.origin is non-empty, and it shows that single
            // image at index 0.
            photos.add(account.origin);
            if (!TextUtils.isEmpty(account.origin)) {
                ImageReviewActivity.launch(this, photos, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null) {
            // Clearing the weak reference makes a late onGranted return without opening the
            // gallery.
            permissionCallback.release();
        }
    }

    public static class PermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int REQUEST_CODE = 2;

        /**
         * Weak so that a pending permission result does not keep the destroyed activity reachable.
         */
        public WeakReference<UploadAvatarActivity> activityRef;

        public PermissionCallback(int requestCode, UploadAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.pictureCallback);
        }

        @Override
        public void onDenied() {
        }

        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void setEditMode(boolean enabled) {
        // The loading dialog is dismissed for both outcomes before the toast; success also posts
        // ModifyUserEvent.
        showEmptyState();
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        if (!enabled) {
            showEmptyState();
            ToastUtils.showToast(R.string.net_error);
        } else {
            EventBus.getDefault().post(new ModifyUserEvent());
            ToastUtils.showToast(R.string.uploadSuccess);
        }
    }

    @Override
    public void onSelectionChanged(boolean selectMode, int selectCount) {

    }
}
