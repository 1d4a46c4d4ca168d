/*
 * Drives the avatar step of sign-up: the user picks a photo, uploads it, and then submits the
 * registration data passed in from the previous screen, or skips the upload and submits straight
 * away. Tapping the avatar asks for camera and storage permissions, and a grant opens the gallery
 * through AvatarPermissionCallback. The picked file's path is stored in avatarPath and previewed.
 * The next button turns that path into a multipart upload, and onAvatarUploaded chains into
 * presenter.signUp. A successful sign-up clears the activity stack and opens MainActivity.
 */
package com.renlera.me.android.base.base1.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import avatar.AvatarContract;
import avatar.AvatarPresenterImpl;

import mg.GlideImageLoader;

import permission.PermissionHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateUserAvatarActivity extends BaseMvpActivity<UpdateUserAvatarBinding, AvatarContract.AvatarPresenter> implements AvatarContract.AvatarView {

    /**
     * Absolute path of the last picked image; stays null until the gallery returns a file, which
     * is what the next button checks before uploading.
     */
    public String avatarPath;
    /**
     * Registration data parsed from the launch extras; both the skip path and the post-upload path
     * send this same object to signUp.
     */
    public Settings userInfo;

    public static final String SIGN_JSON_KEY = "signJson";
    public static final String SIGN_BUNDLE_KEY = "signBundle";
    /**
     * Kept as a field so onDestroy can clear its activity reference.
     */
    public AvatarPermissionCallback permissionCallback;

    /**
     * Result handler for the gallery picker, shared by every pick started from onGranted.
     */
    public final MediaPicker.MediaPickCallback avatarCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // The picker can answer after the user has left, so results for a finishing or
            // destroyed activity are dropped before any view is touched.
            if (isFinishing() || isDestroyed()) return;

            // A success without a file is treated as a failure and leaves the previous avatarPath
            // in place.
            if (file == null) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            }
            avatarPath = file.getAbsolutePath();
            // The same placeholder drawable is passed twice, so loading and error states both show
            // the default avatar art.
            GlideImageLoader.loadCrossFadeSwapActivity(UpdateUserAvatarActivity.this,
                    avatarPath,
                    binding.avatarImage,
                    R.drawable.img_avatar_set_avatar_act,
                    R.drawable.img_avatar_set_avatar_act);
        }

        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }

        @Override
        public void onCancel() {
            // no-op
        }
    };

    /**
     * The JSON is wrapped in a nested Bundle under SIGN_BUNDLE_KEY, so initData must read the
     * bundle extra first and then the string inside it.
     */
    public static void launch(Context context, String signJson) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON_KEY, signJson);
        intent.putExtra(SIGN_BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The new instance is not stored here; the later presenter calls rely on this constructor
        // attaching itself to the view.
        new AvatarPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化用户信息
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(SIGN_BUNDLE_KEY);
        // A missing string falls back to an empty string before Gson parsing.
        String signJson = bundle.getString(SIGN_JSON_KEY, "");

        // 解析 Settings 对象
        userInfo = GsonUtils.Holder.getGson().fromJson(signJson, Settings.class);

        String yourId = userInfo.detail.path;
        // Shows the localized label followed by the value taken from userInfo.detail.path.
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + yourId);

        binding.backImage.setOnClickListener(v -> finish());

        // Skip submits the registration without uploading any avatar.
        binding.skipText.setOnClickListener(v -> {
            submitSignInfo();
        });

        permissionCallback = new AvatarPermissionCallback(this);
        // Only a granted result opens the gallery; a denial does nothing.
        binding.avatarImage.setOnClickListener(v -> {
            PermissionHelper.requestPermissionsFromActivity(this, permissionCallback,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });

        binding.nextStepButton.setOnClickListener(v -> {
            // Null or empty both count as no picture chosen.
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }

            showLoading();
            File avatarFile = new File(avatarPath);
            // The extension taken from the path is used both as a file-type argument and as the
            // image MIME subtype passed to MultipartBodyFactory.
            String extension = StringSlicer.substringAfterLast(avatarPath, ".", 1);
            RequestBody avatarBody = MultipartBodyFactory.createRequestBody(
                    "-",
                    extension,
                    "updateAvatar-type",
                    "image/",
                    extension,
                    avatarFile);

            try {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // The file name is URL-encoded as UTF-8 so that non-ASCII names can travel in the
                // multipart part header; the part name is fixed to icon.
                builder.addFormDataPart("icon", URLEncoder.encode(avatarFile.getName(), "UTF-8"), avatarBody);
                MultipartBody body = builder.build();
                presenter.uploadAvatar(body);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called directly from the skip button; the upload path reaches signUp through
     * onAvatarUploaded instead.
     */
    public final void submitSignInfo() {
        if (userInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.signUp(userInfo);
    }

    @Override
    public void onUploadError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onAvatarUploaded() {
        if (userInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        // No showLoading here, because the upload click already opened the loading dialog.
        presenter.signUp(userInfo);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onSignUpError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onSignUpSuccess() {
        logoutAndGoToMain();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * finishAll runs before MainActivity starts, so the sign-up screens are gone and back does not
     * return to them.
     */
    public final void logoutAndGoToMain() {
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    /**
     * Static nested class holding the activity weakly, so the permission helper keeping this
     * callback does not keep the activity alive.
     */
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public AvatarPermissionCallback(UpdateUserAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {
            // 权限被拒绝时不处理
        }

        @Override
        public void onGranted() {
            // 权限被授予后选择图片
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery(activity, activity.avatarCallback);
        }

        public void clearActivityRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference means a permission result that arrives after destruction cannot
        // open the gallery on a dead activity.
        if (permissionCallback != null) {
            permissionCallback.clearActivityRef();
        }
    }
}
