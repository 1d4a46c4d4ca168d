/*
 * Lets a newly signed-up user pick an avatar image and upload it, or skip that step. The caller
 * passes the user's settings as JSON through startWithSign, and initData parses it into userInfo,
 * which the skip path later sends to the presenter. Tapping the avatar requests camera and storage
 * permissions; AvatarPermissionCallback then opens the gallery, and uploadCallback stores the
 * chosen file's path in avatarPath and previews it. The next-step button uploads that file as
 * multipart form data, and a successful upload leads to the main screen through navigateToMain.
 */
package com.renlera.me.android.base.base7.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import match.HomePageFragment;
import match.MatchContract;

import mg.GlideImageLoader;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UpdateUserAvatarActivity extends BaseMvpActivity<UpdateUserAvatarBinding, MatchContract.MatchPresenter> implements MatchContract.MatchView {
    /**
     * Outer extra key, which holds a Bundle; JSON_KEY is the key inside that Bundle, so both keys
     * are needed to read the JSON back.
     */
    public static final String BUNDLE_KEY = "signBundle";
    public static final String JSON_KEY = "signJson";
    /**
     * Absolute path of the picked image. It stays null until uploadCallback succeeds, which is
     * what the next-step check tests.
     */
    public String avatarPath;
    public Settings userInfo;
    public AvatarPermissionCallback permissionCallback;

    /**
     * Puts the JSON string in a Bundle under JSON_KEY and that Bundle in the Intent under
     * BUNDLE_KEY, matching the two-level read in initData.
     */
    public static void startWithSign(Context context, String signJson) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(JSON_KEY, signJson);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the two-level extra written by startWithSign, so the activity needs to be launched
        // through that method for the Bundle to be present.
        String userData = getIntent().getBundleExtra(BUNDLE_KEY).getString(JSON_KEY, "");
        // Gson maps the JSON onto Settings. Its detail.path is shown as the user's ID, so the JSON
        // needs a detail object.
        userInfo = GsonUtils.GsonHolder.getGson().fromJson(userData, Settings.class);
        String userId = userInfo.detail.path;

        binding.yourIdText.setText(getResources().getString(R.string.yourId) + userId);

        binding.backImage.setOnClickListener(v -> finish());

        // Skip goes straight to saving userInfo, with no avatar upload.
        binding.skipText.setOnClickListener(v -> retryUpload());

        // Kept in a field so that onDestroy can clear its weak reference to this activity.
        permissionCallback = new AvatarPermissionCallback(this);

        binding.avatarImage.setOnClickListener(v -> {
            // All three permissions are requested together. Only onGranted opens the gallery, and
            // a denial does nothing.
            PermissionHelper.requestPermissionsFromActivity(this, permissionCallback,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });

        binding.nextStepButton.setOnClickListener(v -> {
            // Blocks the upload until an image has been picked; avatarPath is null or empty before
            // that.
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }

            showLoading();

            File file = new File(avatarPath);
            // The suffix is cut from avatarPath at its last dot and passed twice to the request
            // body factory.
            String suffix = StringSlicer.substringAfterLast(avatarPath, ".", 1);

            RequestBody requestBody = MultipartBodyFactory.createRequestBody(
                    "-", suffix, "updateAvatar-type", "image/", suffix, file);

            // URLEncoder makes the file name form-safe, so for example my pic.jpg becomes
            // my+pic.jpg under the form field icon. The checked UnsupportedEncodingException must
            // be caught even though UTF-8 is always supported.
            try {
                MultipartBody requestBody2 = new MultipartBody.Builder()
                        .addFormDataPart("icon", java.net.URLEncoder.encode(file.getName(), "UTF-8"), requestBody)
                        .build();
                // The presenter answers through uploadSuccess or uploadFail.
                presenter.uploadAvatar(requestBody2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void afterInitView() {
        // Constructed with this activity as its view once the views are set up; no reference to it
        // is kept here.
        new HomePageFragment(this);
    }

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    public final void navigateToMain() {
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    @Override
    public void uploadSuccess() {
        // A successful avatar upload leaves the sign-up flow through navigateToMain, which
        // finishes the stacked activities before opening MainActivity.
        navigateToMain();
    }

    @Override
    public void saveInfoSuccess() {
        // Gson returns null for empty JSON, which is the case guarded here. In that case nothing
        // is sent and the network-error toast is shown instead.
        if (userInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        presenter.saveInfo(userInfo);
    }

    @Override
    public void uploadFail() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void saveInfoFail() {
        ToastUtils.showToast(R.string.networkerr);
    }

    /**
     * Used by the skip button: it shows the loading dialog and sends userInfo unchanged, with the
     * same null guard as saveInfoSuccess.
     */
    public final void retryUpload() {
        if (userInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.saveInfo(userInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the weak reference is cleared, a permission result arriving after destruction finds
        // no activity and returns.
        if (permissionCallback != null) {
            permissionCallback.clearActivity();
        }
    }

    /**
     * Static accessors through which the callbacks read and write this activity's avatarPath,
     * uploadCallback and binding.
     */
    public static String getAvatarPath(UpdateUserAvatarActivity activity) {
        return activity.avatarPath;
    }

    public static MediaPicker.MediaPickCallback getUploadCallback(UpdateUserAvatarActivity activity) {
        return activity.uploadCallback;
    }

    public static void setAvatarPath(UpdateUserAvatarActivity activity, String path) {
        activity.avatarPath = path;
    }

    public static ViewBinding getBinding(UpdateUserAvatarActivity activity) {
        return activity.binding;
    }

    /**
     * Receives the gallery result. A cancel is ignored and a failure shows the network-error
     * toast.
     */
    public final MediaPicker.MediaPickCallback uploadCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {

        }

        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }

        @Override
        public void onSuccess(File file) {
            // Ignores a result that arrives once the activity is finishing or destroyed, so no
            // view is touched after teardown.
            if (UpdateUserAvatarActivity.this == null
                    || UpdateUserAvatarActivity.this.isFinishing()
                    || UpdateUserAvatarActivity.this.isDestroyed()) {
                return;
            }

            if (file == null) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            }

            // Stores the absolute path for the next-step upload and shows the image in
            // avatarImage, with the same drawable passed for both fallback slots.
            setAvatarPath(UpdateUserAvatarActivity.this, file.getAbsolutePath());
            GlideImageLoader.loadCrossFadeSwapActivity(
                    UpdateUserAvatarActivity.this,
                    getAvatarPath(UpdateUserAvatarActivity.this),
                    binding.avatarImage,
                    R.drawable.img_avatar_set_avatar_act,
                    R.drawable.img_avatar_set_avatar_act);
        }
    };

    /**
     * Holds the activity only through a WeakReference, so a pending permission request does not
     * keep a destroyed activity in memory.
     */
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public AvatarPermissionCallback(UpdateUserAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {
        }

        @Override
        public void onGranted() {
            // Returns quietly when the reference was cleared in onDestroy or the activity was
            // collected.
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }

            MediaPicker.getInstance().openGallery2(
                    activity,
                    getUploadCallback(activity));
        }

        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }


}
