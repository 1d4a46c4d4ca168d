/*
 * Lets a newly signed-up user pick an avatar from the gallery, upload it, and then finish sign-up
 * on the main screen. The sign-up data arrives as JSON in the launching intent and is parsed into
 * signInfo in initData. Tapping the avatar requests camera and storage permissions, and a granted
 * request opens the gallery through MediaPicker. The picked file is previewed, and next step
 * uploads it through the presenter. The presenter's success callbacks then run updateAvatar and
 * backToMain in turn, while skip calls updateAvatar directly without uploading.
 */
package com.renlera.me.android.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.MediaPicker;
import app.binding2.UpdateUserAvatarBinding;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.MainActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import login.AvatarContract;
import login.AvatarPresenterImpl;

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
     * Key of the outer bundle extra; start puts the JSON under SIGN_JSON inside this bundle and
     * initData reads it back the same way, so the two keys must stay paired.
     */
    public static final String SIGN_BUNDLE = "signBundle";
    public static final String SIGN_JSON = "signJson";

    /**
     * Parsed in initData. Both the upload path (onUploadSuccess) and the skip path
     * (submitSignInfo) pass it to presenter.updateAvatar, and each stops with a toast if it is
     * null.
     */
    public Settings signInfo;

    /**
     * Kept so onDestroy can clear its weak reference; the permission helper is given this object
     * rather than the activity itself.
     */
    public WeakPermissionCallback permissionCallback;
    /**
     * Absolute path of the picked image, set only by a successful gallery result; the next-step
     * button refuses to upload while it is empty.
     */
    public String avatarPath;

    public final MediaPicker.MediaPickCallback mediaPickCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }

        @Override
        public void onCancel2() {
        }

        @Override
        public void onSuccess(File file) {
            // The gallery result can arrive after the screen has started closing, so nothing is
            // loaded into a finishing or destroyed activity.
            if (UpdateUserAvatarActivity.this == null || UpdateUserAvatarActivity.this.isFinishing() || UpdateUserAvatarActivity.this.isDestroyed()) {
                return;
            }
            if (file == null) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            }
            avatarPath = file.getAbsolutePath();
            // The same drawable serves as both the placeholder and the error image, so a failed
            // load still shows the default avatar art.
            GlideImageLoader.loadCrossFadeSwapActivity(UpdateUserAvatarActivity.this,
                    avatarPath,
                    binding.avatarImage,
                    R.drawable.img_avatar_set_avatar_act,
                    R.drawable.img_avatar_set_avatar_act
            );
        }
    };

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new AvatarPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects to be launched through start, which always supplies the bundle; a missing JSON
        // key falls back to an empty string.
        String signJson = getIntent().getBundleExtra(SIGN_BUNDLE).getString(SIGN_JSON, "");
        signInfo = GsonUtils.GsonHolder.getGson().fromJson(signJson, Settings.class);
        String IdNumber = signInfo.detail.path;
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + IdNumber);

        binding.backImage.setOnClickListener(v -> finish());
        // Skip leaves the avatar unchanged and sends only the sign-up data to updateAvatar,
        // bypassing the upload.
        binding.skipText.setOnClickListener(v -> submitSignInfo());

        permissionCallback = new WeakPermissionCallback(this);

        // The gallery is opened only from WeakPermissionCallback.onGranted; a denial does nothing.
        binding.avatarImage.setOnClickListener(v -> PermissionHelper.requestPermissionsFromActivity(UpdateUserAvatarActivity.this, permissionCallback,
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        ));

        binding.nextStepButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }

            // The upload chain runs uploadAvatar, then onUploadSuccess calls updateAvatar, then
            // onAvatarUpdated goes back to the main screen.
            showLoading();
            File file = new File(avatarPath);
            String fileType = StringSlicer.substringAfterLast(avatarPath, ".", 1);
            RequestBody imageBody = MultipartBodyFactory.createRequestBody("-",
                    fileType,
                    "updateAvatar-type",
                    "image/",
                    fileType,
                    file
            );
            try {
                // The image goes in a single form part named icon. Its filename is URL-encoded as
                // UTF-8 so that non-ASCII names fit in the part header.
                MultipartBody requestBody = new MultipartBody.Builder()
                        .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), imageBody)
                        .build();

                presenter.uploadAvatar(requestBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onAvatarFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onAvatarUpdated() {
        backToMain();
    }

    @Override
    public void onUploadSuccess() {
        // After a successful upload, the sign-up data still has to be submitted; without it the
        // chain stops here with a toast.
        if (signInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        presenter.updateAvatar(signInfo);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    /**
     * Finishes every activity tracked by ActivityStack before opening MainActivity, so pressing
     * back cannot return to the sign-up flow.
     */
    public final void backToMain() {
        ActivityStack.getInstance().finishAll();
        MainActivity.start(UpdateUserAvatarActivity.this);
        finish();
    }

    public final void submitSignInfo() {
        if (signInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.updateAvatar(signInfo);
    }

    public static void start(Context context, String signJson) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON, signJson);
        intent.putExtra(SIGN_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null) {
            permissionCallback.release();
        }
    }

    /**
     * Holds the activity only weakly, so a pending permission request cannot keep a closed screen
     * in memory. Once the activity has been collected or released, onGranted just returns.
     */
    public static class WeakPermissionCallback implements PermissionHelper.PermissionCallback {

        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public WeakPermissionCallback(UpdateUserAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onGranted() {
            if (activityRef == null)
                return;

            UpdateUserAvatarActivity activity = activityRef.get();
            if (activity == null)
                return;

            MediaPicker.getInstance().openGallery2(activity, activity.mediaPickCallback);
        }

        /**
         * Called from onDestroy; after it, onGranted sees a null referent and does nothing.
         */
        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }
}
