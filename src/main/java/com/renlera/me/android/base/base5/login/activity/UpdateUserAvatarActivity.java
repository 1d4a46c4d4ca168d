/*
 * Lets the user pick an avatar from the gallery, upload it, and save their settings before moving
 * to the main screen. startWithSign packs the settings JSON into a nested bundle, and initData
 * parses it into signInfo. Tapping the avatar asks for camera and storage permissions. On grant
 * the gallery opens, and imagePickCallback stores the chosen path and shows the image. The next
 * button uploads that file, onUploadSucceeded calls saveUserInfo, and onAvatarSaved clears the
 * activity stack and opens MainActivity, while the skip text goes straight to saveUserInfo with no
 * upload.
 */
package com.renlera.me.android.base.base5.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import account.AvatarContract;
import account.AvatarPresenter;

import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import mg.GlideImageLoader;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UpdateUserAvatarActivity
        extends BaseMvpActivity<UpdateUserAvatarBinding, AvatarContract.AvatarPresenterApi>
        implements AvatarContract.AvatarView {

    /**
     * Key of the settings JSON inside the nested bundle; initData reads it back with the same key.
     */
    public static final String signJsonKey = "signJson";
    public static final String signBundleKey = "signBundle";

    public Settings signInfo;

    public String avatarPath;

    /**
     * The JSON is nested in a Bundle stored under signBundleKey, so initData must read the bundle
     * first and then the string; this builds the intent initData expects.
     */
    public static void startWithSign(Context context, String jsonStr) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(signJsonKey, jsonStr);
        intent.putExtra(signBundleKey, bundle);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        // The new presenter is not assigned here; the later calls go through the inherited
        // presenter field.
        new AvatarPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the extras put there by startWithSign; the parsed signInfo.detail.path is shown
        // after the yourId string as the user's id.
        Bundle bundle = getIntent().getBundleExtra(signBundleKey);
        String settingJsonStr = bundle.getString(signJsonKey, "");
        signInfo = GsonUtils.GsonHolder.getGson().fromJson(settingJsonStr, Settings.class);
        String userId = signInfo.detail.path;
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + userId);
        binding.backImage.setOnClickListener(v -> finish());
        binding.skipText.setOnClickListener(v -> requestSign());
        // Built once and kept in a field so onDestroy can clear its weak reference.
        permissionCallback = new AvatarPermissionCallback(this);
        binding.avatarImage.setOnClickListener(v -> {
            // The gallery only opens from the callback's onGranted; onDenied does nothing, so a
            // refusal leaves the avatar unchanged.
            PermissionHelper.requestPermissionsFromActivity(this, permissionCallback,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        binding.nextStepButton.setOnClickListener(v -> {
            // avatarPath is set only by imagePickCallback.onSuccess, so this blocks the upload
            // until a picture has been chosen.
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }
            showLoading();
            File file = new File(avatarPath);
            // The subtype comes from the path's extension through StringSlicer and is passed along
            // with the "image/" prefix when the body is built.
            String mimeType = StringSlicer.substringAfterLast(avatarPath, ".", 1);
            RequestBody body = MultipartBodyFactory.createRequestBody("-", mimeType,
                    "updateAvatar-type", "image/", mimeType, file);
            MultipartBody multipartBody;
            try {
                // The file name is URL-encoded as UTF-8 before it becomes the form-data file name,
                // so "my photo.jpg" is sent as "my+photo.jpg"; the part itself is named "icon".
                multipartBody = new MultipartBody.Builder()
                        .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), body)
                        .build();
                presenter.uploadAvatar(multipartBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Skip path: saves signInfo without uploading an avatar, and onAvatarSaved then leaves for the
     * main screen.
     */
    public final void requestSign() {
        if (signInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.saveUserInfo(signInfo);
    }

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    /**
     * Second step of the next-button flow: after the upload succeeds, the same settings save as
     * the skip path runs.
     */
    @Override
    public void onUploadSucceeded() {
        if (signInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }

        presenter.saveUserInfo(signInfo);
    }

    @Override
    public void onAvatarSaved() {
        returnToMain();
    }

    @Override
    public void onAvatarSaveFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    /**
     * The stack is told to finish everything it holds before MainActivity.start, so the new main
     * screen is started after that clear; the final finish closes this screen as well.
     */
    public final void returnToMain() {
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public AvatarPermissionCallback permissionCallback;

    /**
     * Clearing the weak reference makes a permission result that arrives after destruction return
     * early in onGranted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null)
            permissionCallback.clear();
    }

    public final MediaPicker.MediaPickCallback imagePickCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // The picker can report after the user has left; the finishing and destroyed checks
            // stop it from touching binding then.
            if (UpdateUserAvatarActivity.this == null || UpdateUserAvatarActivity.this.isFinishing()
                    || UpdateUserAvatarActivity.this.isDestroyed())
                return;
            if (file == null) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            }

            // Storing the absolute path is what unlocks the next button; the image view loads it
            // with the same drawable passed for both fallback arguments.
            avatarPath = file.getAbsolutePath();
            GlideImageLoader.loadCrossFadeSwapActivity(UpdateUserAvatarActivity.this,
                    avatarPath, binding.avatarImage, R.drawable.img_avatar_set_avatar_act,
                    R.drawable.img_avatar_set_avatar_act);
        }

        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }

        @Override
        public void onCancel2() {

        }
    };

    /**
     * Holds the activity only weakly, so a pending permission request does not keep a closed
     * screen in memory.
     */
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public AvatarPermissionCallback(UpdateUserAvatarActivity _activity) {
            activityRef = new WeakReference<>(_activity);
        }

        @Override
        public void onGranted() {
            // Null when the activity was collected or clear ran; then nothing opens.
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            MediaPicker.getInstance().openGallery2(activity, activity.imagePickCallback);
        }

        @Override
        public void onDenied() {
        }

        public void clear() {
            if (activityRef != null) activityRef.clear();
        }
    }
}
