/*
 * Lets a user pick an avatar image, upload it, then save the settings passed in at launch, or skip
 * straight to saving them. startWithSignJson puts a JSON string in the launch intent, and initData
 * parses it into settings. Tapping the avatar requests camera and storage permissions. A grant
 * reaches WeakActivityCallback, which opens the gallery, and imageCallback stores the chosen path
 * and previews it. The next-step button uploads the file as multipart form data. onUploadSuccess
 * then calls presenter.saveAvatar, and onAvatarSaved clears the activity stack and opens
 * MainActivity.
 */
package com.renlera.me.android.base.base6.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import account2.AvatarContract;
import account2.AvatarPresenter;

import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UpdateUserAvatarActivity extends BaseMvpActivity<UpdateUserAvatarBinding, AvatarContract.Presenter> implements AvatarContract.View2 {

    /**
     * The JSON travels inside a nested Bundle stored under KEY_SIGN_BUNDLE and keyed by
     * KEY_SIGN_JSON within it; startWithSignJson writes both keys and initData reads both, so the
     * two must change together.
     */
    public static final String KEY_SIGN_JSON = "signJson";
    public static final String KEY_SIGN_BUNDLE = "signBundle";

    /**
     * Parsed from the launch JSON in initData; both the upload-success path and the skip path pass
     * it to presenter.saveAvatar, and each checks it for null first.
     */
    public Settings settings;

    /**
     * Kept as a field so onDestroy can clear its weak reference.
     */
    public WeakActivityCallback permissionCallback;

    /**
     * Absolute path of the last picked image; it stays null until the picker succeeds, which is
     * what the next-step button checks before uploading.
     */
    public String avatarPath;

    public final MediaPicker.MediaPickCallback imageCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // Picker results can arrive after the activity has started finishing or been
            // destroyed; this check keeps them from touching the binding then.
            if (UpdateUserAvatarActivity.this != null && !UpdateUserAvatarActivity.this.isFinishing() && !UpdateUserAvatarActivity.this.isDestroyed()) {
                if (file == null) {
                    // A successful pick that still yields no file is reported with the same
                    // network-error toast as a failure.
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                UpdateUserAvatarActivity.this.avatarPath = file.getAbsolutePath();
                GlideImageLoader.loadCrossFadeSwapActivity(UpdateUserAvatarActivity.this, UpdateUserAvatarActivity.this.avatarPath, UpdateUserAvatarActivity.this.binding.avatarImage, R.drawable.img_avatar_set_avatar_act, R.drawable.img_avatar_set_avatar_act);
            }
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
     * The JSON is wrapped in its own Bundle rather than put directly on the intent, matching the
     * getBundleExtra lookup in initData.
     */
    public static void startWithSignJson(Context context, String signJson) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle signBundle = new Bundle();
        signBundle.putString(KEY_SIGN_JSON, signJson);
        intent.putExtra(KEY_SIGN_BUNDLE, signBundle);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        // The new presenter is not kept in a local; later calls go through the inherited presenter
        // field.
        new AvatarPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle signBundle = getIntent().getBundleExtra(KEY_SIGN_BUNDLE);
        String signJson = signBundle.getString(KEY_SIGN_JSON, "");
        settings = GsonUtils.GsonHolder.getGson().fromJson(signJson, Settings.class);
        String uid = settings.detail.path;
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + uid);

        binding.backImage.setOnClickListener(v -> finish());
        // Skip path: saves settings without uploading any picture, so avatarPath is never read.
        binding.skipText.setOnClickListener(v -> onRetryClick());

        permissionCallback = new WeakActivityCallback(this);

        //头像
        binding.avatarImage.setOnClickListener(v -> {
            // The gallery opens only from permissionCallback.onPermissionGranted; a denial does
            // nothing.
            PermissionHelper.requestPermissionsFromActivity(
                    UpdateUserAvatarActivity.this,
                    permissionCallback,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        });

        binding.nextStepButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }
            showLoading();
            File file = new File(avatarPath);
            String mixedType = StringSlicer.substringAfterLast(avatarPath, ".", 1);
            RequestBody body = MultipartBodyFactory.createRequestBody("-", mixedType, "updateAvatar-type", "image/", mixedType, file);

            try {
                // The file name is URL-encoded as UTF-8 for the "icon" form part; the catch exists
                // only because URLEncoder.encode declares a checked exception, and UTF-8 is a
                // charset every Java runtime must support.
                MultipartBody uploadBody = new MultipartBody.Builder().addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), body).build();
                presenter.uploadAvatar(uploadBody);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    public final void onRetryClick() {
        if (settings == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.saveAvatar(settings);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null) {
            permissionCallback.clearActivity();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Second step of the upload chain: once the picture is stored, the launch settings are saved,
     * and onAvatarSaved follows when that succeeds.
     */
    @Override
    public void onUploadSuccess() {
        if (settings == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        presenter.saveAvatar(settings);
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onAvatarSaved() {
        logoutToMain();
    }

    @Override
    public void onUpdateFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    public final void logoutToMain() {
        // Finishing every tracked activity before starting MainActivity leaves MainActivity as the
        // only screen to return to.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        this.finish();
    }

    /**
     * Static and holding only a weak reference, so the permission helper cannot keep a destroyed
     * activity in memory through this callback.
     */
    public static class WeakActivityCallback implements PermissionHelper.PermissionCallback {
        public WeakReference< UpdateUserAvatarActivity > activityRef;

        public WeakActivityCallback(UpdateUserAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPermissionGranted() {
            UpdateUserAvatarActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.imageCallback);
        }

        @Override
        public void onPermissionDenied() {

        }

        /**
         * Called from onDestroy; after that, a late grant finds no activity in onPermissionGranted
         * and returns.
         */
        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }
}
