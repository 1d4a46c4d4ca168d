/*
 * Lets the signed-in user view and replace their avatar. The screen reads the account from the
 * session and shows its current avatar, with a male or female placeholder chosen from the
 * account's language field. Tapping the avatar opens a full-screen viewer. Tapping upload requests
 * storage permissions through a weakly held callback; once permission is granted, the gallery
 * picker returns a file, which is previewed locally and then sent to the presenter as a multipart
 * part. The presenter reports back through onLoadingChanged, which posts a ModifyUserEvent on
 * success so listeners can refresh user data.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding2.UploadAvatarBinding;
import org.greenrobot.eventbus.EventBus;
import app.common.KeyboardUtils;
import app.common.MediaPicker;
import app.model3.ModifyUserEvent;
import app.model2.Account;
import app.model2.Attachment;
import presenter.AvatarUploadContract;
import presenter.AvatarUploadPresenter;
import app.account2.UserSession;
import app.core.ToastUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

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

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, AvatarUploadContract.Presenter> implements AvatarUploadContract.View2, View.OnClickListener {

    /**
     * Set only in initData; the pick callback ignores results while this is null or the activity
     * is finishing or destroyed.
     */
    public Activity hostActivity;
    public Account userInfo = null;
    public boolean avatarChanged = false;
    /**
     * Absolute path of the last picked image; uploadAvatar returns without sending while it is
     * empty.
     */
    public String avatarPath;

    /**
     * Each locked option set uses the same drawable for loading and for errors, so a missing or
     * failed image still shows a placeholder.
     */
    public final RequestOptions malePlaceholderOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.mine_male_placeholder))
            .error(R.mipmap.mine_male_placeholder).lock();
    public final RequestOptions femalePlaceholderOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.mine_female_placeholder))
            .error(R.mipmap.mine_female_placeholder).lock();

    /**
     * Receives the picker's result; on success it first shows the local file in the portrait view
     * and then starts the upload, so the new image appears before the server answers.
     */
    public final MediaPicker.MediaPickCallback mediaPickCallback = new MediaPicker.MediaPickCallback() {


        @Override
        public void onSuccess(File file) {
            if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed())
                return;

            avatarChanged = true;
            avatarPath = file.getAbsolutePath();
            // TextUtils.equals is null-safe, so a null language falls through to the female
            // placeholder rather than throwing.
            if (TextUtils.equals(userInfo.language, "1")) {//代表男性
                com.bumptech.glide.Glide.with(hostActivity).load(avatarPath).apply(malePlaceholderOptions).into(binding.portraitView);
            } else {
                com.bumptech.glide.Glide.with(hostActivity).load(avatarPath).apply(femalePlaceholderOptions).into(binding.portraitView);
            }
            uploadAvatar();
        }

        @Override
        public void onCancel2() {

        }

        @Override
        public void onFailure() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    // 静态内部类持有弱引用
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int REQUEST_CODE = 2;
        /**
         * The weak reference lets the permission helper hold this callback without keeping a
         * destroyed activity alive; after clear() or garbage collection, onGranted returns early.
         */
        public WeakReference<UploadAvatarActivity> activityRef;

        public AvatarPermissionCallback(int REQUEST_CODE, UploadAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            // Passes the activity's own pick callback to the picker, so a chosen image flows into
            // mediaPickCallback.onSuccess.
            MediaPicker.getInstance().openGallery2(activity, activity.mediaPickCallback);

        }

        @Override
        public void onDenied() {

        }

        public void clear() {//实现清理方法
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }


    public static void start(Context context) {
        ActivityNavigator.launch(context, UploadAvatarActivity.class);
    }

    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // With no account the screen finishes; fillUserInfo still runs, but it returns early on
        // null.
        userInfo = UserSession.getInstance().getUserInfo();
        new AvatarUploadPresenter(this);
        if (userInfo == null) {
            finish();
        }

        fillUserInfo(userInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Because hostActivity is assigned here, picks delivered before initData runs are dropped
        // by the callback's guard.
        hostActivity = this;
        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);

        binding.uploadPortraitView.setOnClickListener(this);
    }

    public final void fillUserInfo(Account userInfo) {
        if (userInfo == null) return;
        if (TextUtils.equals(userInfo.language, "1")) {//代表男性
            // The account's userAgent field is loaded as the avatar image source.
            com.bumptech.glide.Glide.with(this).load(userInfo.userAgent).apply(malePlaceholderOptions).into(binding.portraitView);
        } else {
            com.bumptech.glide.Glide.with(this).load(userInfo.userAgent).apply(femalePlaceholderOptions).into(binding.portraitView);
        }
    }

    /**
     * Sends the picked file to the presenter under the form field icon, with its filename
     * URL-encoded as UTF-8. The type string passed to MultipartBodyFactory comes from StringSlicer
     * applied to the path.
     */
    public final void uploadAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File avatarFile = new File(avatarPath);
        String mimeType = StringSlicer.substringAfterLast(avatarPath, ".", 1);
        RequestBody requestBody = MultipartBodyFactory.createRequestBody("-", mimeType, "updateAvatar-type", "image/", mimeType, avatarFile);

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .addFormDataPart("icon", URLEncoder.encode(avatarFile.getName(), "UTF-8"),
                            requestBody);
            MultipartBody body = builder.build();
            presenter.uploadAvatar(body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveResult(boolean isSuccess, int resultCode) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadSuccess(Attachment attachment) {
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    public void onAlbumFailed() {

    }

    @Override
    public void showAlbumPhotos(List<Attachment> albumPhotos) {

    }

    /**
     * Called by the presenter with an outcome flag. It hides the loading dialog and the keyboard
     * first. True posts ModifyUserEvent and shows the success toast. False shows the network error
     * toast.
     */
    @Override
    public void onLoadingChanged(boolean hasMore) {
        dismissLoading();
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        if (hasMore) {
            EventBus.getDefault().post(new ModifyUserEvent());
            ToastUtils.showToast(getString(R.string.uploadSuccess));
            return;
        }
        dismissLoading();
        ToastUtils.showToast(R.string.net_error);
    }

    public AvatarPermissionCallback permissionCallback;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The viewer opens on the account's origin image only when that string is non-empty.
        if (id == R.id.iv_portrait) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(userInfo.origin);
            if (!TextUtils.isEmpty(userInfo.origin))
                ImageReviewActivity.openViewer(this, imgs, 0);

        } else if (id == R.id.iv_backUp) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            finish();

        } else if (id == R.id.tv_upload_portrait) {
            // The field keeps the latest callback so that onDestroy can clear its reference to
            // this activity.
            permissionCallback = new AvatarPermissionCallback(AvatarPermissionCallback.REQUEST_CODE, this);

            PermissionHelper.requestPermissionsFromActivity(this,
                    permissionCallback,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes any late onGranted return without opening the picker
        // on a destroyed activity.
        if (permissionCallback != null) {//Activity销毁时调用Callback的清理方法
            permissionCallback.clear();
        }
    }
}
