/*
 * Lets a user pick an avatar image, upload it, then sync it using the sign data passed in by the
 * launcher before returning to the main screen. startWithSign packs a JSON string into a nested
 * bundle, and initData parses it into signData. Tapping the avatar requests camera and storage
 * permissions, then PermissionHandler opens the gallery, whose imageCallback stores imagePath and
 * shows a preview. The next button uploads imagePath as multipart data, onUploadSuccess calls
 * syncAvatar with signData, and onAvatarUpdated clears the activity stack and opens MainActivity.
 * The skip text calls syncAvatar directly, with no upload.
 */
package com.renlera.me.android.base.base3.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.mvp.account.AvatarContract;
import app.mvp.account.AvatarPresenter;
import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import mg.GlideImageLoader;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import permission.PermissionHelper;

public class UpdateUserAvatarActivity extends BaseMvpActivity<UpdateUserAvatarBinding, AvatarContract.Presenter> implements AvatarContract.View2 {

    public static final String SIGN_BUNDLE_KEY = "signBundle";
    public static final String SIGN_JSON_KEY = "signJson";

    /**
     * Created in initData and cleared in onDestroy, so a late permission result cannot reach a
     * destroyed activity.
     */
    public PermissionHandler permissionHandler;

    /**
     * Absolute path of the last picked image; it stays empty until the gallery callback succeeds,
     * and the next button checks it before uploading.
     */
    public String imagePath;
    public Settings signData;

    /**
     * The JSON goes inside a bundle stored under SIGN_BUNDLE_KEY, so a reader must fetch that
     * bundle first, as initData does.
     */
    public static void startWithSign(Context context, String signData) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON_KEY, signData);
        intent.putExtra(SIGN_BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        // Builds the presenter bound to this view; the new instance is not kept in a local
        // variable here.
        new AvatarPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getBundleExtra(SIGN_BUNDLE_KEY);
        String signJson = extras.getString(SIGN_JSON_KEY, "");
        // Parses the sign JSON into Settings; its detail.path is then shown after the yourId
        // label.
        signData = GsonUtils.Holder.getGson().fromJson(signJson, Settings.class);
        String miloId = signData.detail.path;
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + miloId);

        binding.backImage.setOnClickListener(v -> finish());
        binding.skipText.setOnClickListener(v -> retrySign());

        permissionHandler = new PermissionHandler(this);
        binding.avatarImage.setOnClickListener(v -> {
            // Only PermissionHandler.onGranted opens the gallery; onDenied does nothing, so
            // refusing leaves the screen unchanged.
            PermissionHelper.requestPermissionsFromActivity(this, permissionHandler,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        });

        binding.nextStepButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }
            showLoading();
            File file = new File(imagePath);
            // Takes the text after the last dot of the path as the extension and passes it to the
            // request body factory together with the "image/" prefix.
            String fileExtension = StringSlicer.substringAfterLast(imagePath, ".", 1);
            RequestBody imgBody = MultipartBodyFactory.createRequestBody("-", fileExtension, "updateAvatar-type", "image/", fileExtension, file);
            try {
                // The image is sent under the form field "icon" with a URL-encoded file name, so
                // "my pic.jpg" is sent as "my+pic.jpg".
                MultipartBody multipartBody = new MultipartBody.Builder().
                        addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), imgBody).build();
                presenter.uploadAvatar(multipartBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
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
    public void onUploadSuccess() {
        // The sync needs the parsed sign data, so without it the user only sees the network error
        // message.
        if (signData == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        presenter.syncAvatar(signData);
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onAvatarUpdated() {
        logoutToMain();
    }

    @Override
    public void onAvatarFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    /**
     * Finishes every activity tracked by ActivityStack, starts MainActivity, then finishes this
     * screen as well.
     */
    public final void logoutToMain() {
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    /**
     * Runs the same sign sync as a finished upload, but from the skip text, so the avatar is left
     * unchanged.
     */
    public final void retrySign() {
        if (signData == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.syncAvatar(signData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionHandler != null) {
            permissionHandler.clearReference();
        }
    }

    // =====================权限回调辅助=====================
    public static class PermissionHandler implements PermissionHelper.PermissionCallback {

        /**
         * Held weakly so a pending permission result does not keep the activity alive; onGranted
         * drops the result once the activity is gone.
         */
        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public PermissionHandler(UpdateUserAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            MediaPicker.getInstance().openGallery2(activity, activity.imageCallback);
        }

        @Override
        public void onDenied() {
        }

        public void clearReference() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * Ignores results that arrive while the activity is finishing or destroyed, so nothing is
     * written into a closing screen.
     */
    public final MediaPicker.MediaPickCallback imageCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            if (UpdateUserAvatarActivity.this != null && !UpdateUserAvatarActivity.this.isFinishing() && !UpdateUserAvatarActivity.this.isDestroyed()) {
                // A null file is reported as an error and keeps any earlier imagePath.
                if (file == null) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                imagePath = file.getAbsolutePath();
                // Uses the same placeholder drawable while the image loads and when loading fails.
                GlideImageLoader.loadCrossFadeSwapActivity(UpdateUserAvatarActivity.this, imagePath, binding.avatarImage, R.drawable.img_avatar_set_avatar_act, R.drawable.img_avatar_set_avatar_act);
            }
        }

        @Override
        public void onCancel2() {

        }

        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }
    };
}
