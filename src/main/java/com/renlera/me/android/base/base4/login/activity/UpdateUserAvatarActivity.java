/*
 * Lets a newly signed-up user pick an avatar picture, upload it, and then submit the signup
 * settings before reaching the main screen. The signup JSON arrives in a nested Bundle written by
 * startWithSign and is parsed into userInfo in initData. Tapping the avatar requests permissions,
 * and on grant the gallery picker returns a file whose path is kept in avatarPath and previewed.
 * Next step uploads that file as multipart, and the presenter's updateAvatar runs only after
 * onUploadSuccess. Its success clears the activity stack and opens MainActivity, while skip calls
 * updateAvatar directly without any upload.
 */
package com.renlera.me.android.base.base4.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding2.UpdateUserAvatarBinding;
import app.common.MediaPicker;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import permission.PermissionHelper;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import mg.GlideImageLoader;
import app.account5.AvatarContract;
import app.account5.AvatarPresenter;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 修改头像页面
 */
public class UpdateUserAvatarActivity
        extends BaseMvpActivity<UpdateUserAvatarBinding, AvatarContract.AvatarCallbacks>
        implements AvatarContract.AvatarView {

    public static final String SIGN_BUNDLE_KEY = "signBundle";
    public static final String SIGN_JSON_KEY = "signJson";

    /**
     * Parsed from the launch intent in initData and checked for null before the presenter receives
     * it, on both the next-step and the skip paths.
     */
    public Settings userInfo;
    public AvatarPermissionCallback permissionCallback;
    /**
     * Absolute path of the picked image. It stays null until the picker succeeds, and the
     * next-step button refuses to continue while it is empty.
     */
    public String avatarPath;

    /**
     * Holds the activity only through a WeakReference, so a permission result that arrives late
     * does not keep a finished activity in memory.
     */
    public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {
        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public AvatarPermissionCallback(UpdateUserAvatarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPermissionGranted() {
            // The reference can be cleared by the garbage collector or by release(), and either
            // case turns the grant into a no-op.
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // The picked file comes back through uploadCallback, which stores and previews it.
            MediaPicker.getInstance().openGallery2(activity, activity.uploadCallback);
        }

        /**
         * A denial does nothing, so avatarPath keeps its old value and next step keeps asking for
         * a picture.
         */
        @Override
        public void onPermissionDenied() {
        }

        /**
         * Called from onDestroy, so a grant that arrives afterwards finds no activity and returns
         * early.
         */
        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * 媒体选择回调
     * 当图片选择成功后，加载图片至头像控件中
     */
    public final MediaPicker.MediaPickCallback uploadCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            //这里判断activity是否可用，避免activity被某些原因进行销毁时，再设置修改图片，导致出现异常
            if (UpdateUserAvatarActivity.this == null || isFinishing() || isDestroyed()) {
                return;
            }
            // A null file gets the same generic error toast as onFailure, and avatarPath is left
            // unchanged.
            if (file == null) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            }
            UpdateUserAvatarActivity.this.avatarPath = file.getAbsolutePath();
            // The same drawable serves as both placeholder and error image, so a failed load looks
            // like the empty avatar slot.
            GlideImageLoader.loadCrossFadeSwapActivity(
                    UpdateUserAvatarActivity.this,
                    UpdateUserAvatarActivity.this.avatarPath,
                    UpdateUserAvatarActivity.this.binding.avatarImage,
                    R.drawable.img_avatar_set_avatar_act,
                    R.drawable.img_avatar_set_avatar_act);
        }

        @Override
        public void onFailure() {
            ToastUtils.showToast(R.string.networkerr);
        }

        // Cancelling leaves any previously picked path and preview in place.
        @Override
        public void onCancel2() {

        }
    };

    /**
     * The presenter is created with this view but not assigned here. Later calls go through the
     * inherited presenter field.
     */
    @Override
    public void afterInitView() {
        // 初始化MVP代理
        new AvatarPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // 获取签约用户信息
        Intent intent = getIntent();
        // The activity must be launched through startWithSign. Otherwise this bundle is null and
        // the next line throws.
        Bundle bundle = intent.getBundleExtra(SIGN_BUNDLE_KEY);
        String signJson = bundle.getString(SIGN_JSON_KEY, "");
        userInfo = GsonUtils.Holder.getGson().fromJson(signJson, Settings.class);
        // The detail path of the parsed settings is shown after the yourId label text.
        String yourId = userInfo.detail.path;
        binding.yourIdText.setText(getResources().getString(R.string.yourId) + yourId);

        // 返回点击事件
        binding.backImage.setOnClickListener(v -> finish());

        // 跳过点击事件
        binding.skipText.setOnClickListener(v -> retrySubmitSign());

        // 选择图片点击事件

        permissionCallback = new AvatarPermissionCallback(this);

        binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three permissions are requested together, and the gallery opens only from
                // onPermissionGranted.
                PermissionHelper.requestPermissionsFromActivity(UpdateUserAvatarActivity.this,
                        permissionCallback,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        // 下一步点击事件
        binding.nextStepButton.setOnClickListener(v -> {
            // 头像为空判断
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast(R.string.please_select_picture);
                return;
            }
            // 显示加载圈
            showLoading();
            // The file is rebuilt from the stored path, so it is the last picture chosen before
            // the tap.
            File file = new File(avatarPath);
            // The extension after the last dot of the path is passed twice to the request-body
            // factory.
            String suffix = StringSlicer.substringAfterLast(avatarPath, ".", 1);
            RequestBody requestBody = MultipartBodyFactory.createRequestBody("-",
                    suffix,
                    "updateAvatar-type",
                    "image/",
                    suffix,
                    file);
            try {
                // The file name is URL-encoded as UTF-8 before it goes into the "icon" part, so
                // "my pic.jpg" is sent as "my+pic.jpg".
                MultipartBody requestMultipart = new MultipartBody.Builder()
                        .addFormDataPart("icon", java.net.URLEncoder.encode(file.getName(), "UTF-8"), requestBody)
                        .build();

                presenter.uploadAvatar(requestMultipart);
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this branch does not run in practice.
                e.printStackTrace();
            }
        });
    }

    /**
     * 跳转到主页
     */
    public final void logoutToMain() {
        // The stack is cleared before MainActivity starts, so back cannot lead to the signup
        // screens.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        this.finish();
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
        // Second step of the flow: the settings are submitted only after the picture upload has
        // succeeded.
        if (userInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
        } else {
            presenter.updateAvatar(userInfo);
        }
    }

    @Override
    public void onUploadError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onUpdateSuccess() {
        // Reached from both next step and skip, because both end in updateAvatar.
        logoutToMain();
    }

    @Override
    public void onUpdateError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the weak reference so a pending permission result cannot reach this activity.
        if (permissionCallback != null) {
            permissionCallback.release();
        }
    }

    @Override
    public UpdateUserAvatarBinding createBinding() {
        return UpdateUserAvatarBinding.inflate(getLayoutInflater());
    }

    /**
     * Puts the JSON in an inner Bundle under SIGN_JSON_KEY and stores that Bundle under
     * SIGN_BUNDLE_KEY, which is exactly the shape initData reads back.
     */
    public static void startWithSign(Context context, String signJson) {
        Intent startIntent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON_KEY, signJson);
        startIntent.putExtra(SIGN_BUNDLE_KEY, bundle);
        context.startActivity(startIntent);
    }

    /**
     * The skip path sends userInfo without a new picture and shares onUpdateSuccess and
     * onUpdateError with next step.
     */
    public final void retrySubmitSign() {
        if(userInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoading();
        presenter.updateAvatar(userInfo);
    }
}
