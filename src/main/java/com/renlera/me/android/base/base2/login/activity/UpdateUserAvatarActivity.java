/*
 * Lets the user choose an avatar from the gallery, previews it, and sends it to the server before
 * entering the main screen. The caller passes a JSON string wrapped in a bundle through start, and
 * initData parses it into settings and shows its detail path as the user's id. Tapping the avatar
 * asks for camera and storage permissions; on grant, AvatarPermissionCallback opens the picker,
 * and the picker callback stores the chosen file in avatarPath. The next-step button uploads that
 * file as multipart form data through the presenter; onUpdateSucceeded then sends settings with
 * updateAvatar, and onAvatarSucceeded clears the activity stack and opens MainActivity. The skip
 * text sends settings with updateAvatar without uploading an image.
 */
package com.renlera.me.android.base.base2.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.account4.UpdateAvatarContract;
import app.account4.UpdateAvatarPresenter;
import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import permission.PermissionHelper;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateUserAvatarActivity extends BaseMvpActivity<UpdateUserAvatarBinding, UpdateAvatarContract.UpdateAvatarPresenterApi> implements UpdateAvatarContract.UpdateAvatarView {

    /**
     * Keys for the launch intent: the JSON string sits under EXTRA_SIGN_JSON inside a Bundle, and
     * that Bundle sits under EXTRA_SIGN_BUNDLE, so readers must unwrap both levels.
     */
    public static final String EXTRA_SIGN_JSON = "signJson";
    public static final String EXTRA_SIGN_BUNDLE = "signBundle";

    /**
     * Parsed from the launch JSON in initData and passed to presenter.updateAvatar; both places
     * that send it check it for null first.
     */
    public Settings settings;
    /**
     * Absolute path of the picked image; it stays null until the picker succeeds, and the
     * next-step button refuses to upload while it is empty.
     */
    public String avatarPath;
    /**
     * Kept as a field so onDestroy can clear its weak reference to this activity.
     */
    public AvatarPermissionCallback permissionCallback;

    public final MediaPicker.MediaPickCallback mediaPickCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // Drops a result that arrives after the activity started finishing or was destroyed,
            // so Glide is not asked to load into a dead activity's view.
            if (null == UpdateUserAvatarActivity.this || UpdateUserAvatarActivity.this.isFinishing() || UpdateUserAvatarActivity.this.isDestroyed()) {
                return;
            }
            if (file != null) {
                avatarPath = file.getAbsolutePath();
                GlideImageLoader.loadCrossFadeSwapActivity(UpdateUserAvatarActivity.this, avatarPath, binding.avatarImage, R.drawable.img_avatar_set_avatar_act, R.drawable.img_avatar_set_avatar_act);
            } else {
                // A success call with no file is treated like a failure and shows the same error
                // toast.
                ToastUtils.showToast(R.string.networkerr);
            }
        }

        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }

        // Cancelling the picker leaves avatarPath and the preview as they were.
        @Override
        public void onCancel2() {

        }
    };

    /**
     * Wraps signJson in a Bundle before adding it to the intent, matching the two-level read in
     * initData.
     */
    public static void start(Context context, String signJson) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SIGN_JSON, signJson);
        intent.putExtra(EXTRA_SIGN_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        new UpdateAvatarPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Throws if the activity was started without the bundle extra, so it must be launched
        // through start. A missing JSON key falls back to an empty string, for which Gson returns
        // null, so the JSON must be non-empty and carry a detail, because the next lines
        // dereference settings.detail.
        String signJson = intent.getBundleExtra(EXTRA_SIGN_BUNDLE).getString(EXTRA_SIGN_JSON,"");
        settings = GsonUtils.GsonHolder.getGson().fromJson(signJson, Settings.class);
        String yourId = settings.detail.path;
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + yourId);
        binding.backImage.setOnClickListener(v -> finish());
        binding.skipText.setOnClickListener(v -> submitUpdate());
        // The callback holds this activity only weakly; see AvatarPermissionCallback.
        permissionCallback = new AvatarPermissionCallback(this);
        binding.avatarImage.setOnClickListener(v -> PermissionHelper.requestPermissionsFromActivity(UpdateUserAvatarActivity.this, permissionCallback,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE));
        binding.nextStepButton.setOnClickListener(v -> {
            // Uploading needs a picked image; without one only a toast is shown, and no loading
            // dialog appears.
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }
            showLoading();
            File file = new File(avatarPath);
            String imgType = StringSlicer.substringAfterLast(avatarPath, ".", 1);
            RequestBody fileRequestBody = MultipartBodyFactory.createRequestBody("-", imgType, "updateAvatar-type", "image/", imgType, file);
            try {
                MultipartBody multipartBody = new MultipartBody.Builder()
                        .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), fileRequestBody).build();
                presenter.uploadAvatar(multipartBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onAvatarSucceeded() {
        navigateToMain();
    }

    @Override
    public void onAvatarFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onUpdateSucceeded() {
        // Same guard as submitUpdate, reached from the presenter's success callback rather than
        // from a tap.
        if (null == settings) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        presenter.updateAvatar(settings);
    }

    @Override
    public void onUpdateFailed() {
        ToastUtils.showToast(R.string.networkerr);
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
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    /**
     * Skip path: shows the loading dialog, then sends settings through updateAvatar without
     * uploading any image.
     */
    public final void submitUpdate() {
        if (null == settings) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.updateAvatar(settings);
    }

    public final void navigateToMain() {
        // Finishing every tracked activity before starting MainActivity leaves the main screen
        // alone on the stack; finish() then closes this one in case the stack did not.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference lets the
     * activity be collected even if this callback outlives it.
     */
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public AvatarPermissionCallback(UpdateUserAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPermissionGranted() {
            // Returns quietly when onDestroy has cleared the reference or the activity has been
            // collected.
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.mediaPickCallback);
        }

        /**
         * A denial does nothing, so the avatar stays unchanged and no message appears.
         */
        @Override
        public void onPermissionDenied() {
        }

        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the weak reference so a late permission result cannot open the gallery for this
        // destroyed activity.
        if (permissionCallback != null) {
            permissionCallback.clearActivity();
        }
    }
}
