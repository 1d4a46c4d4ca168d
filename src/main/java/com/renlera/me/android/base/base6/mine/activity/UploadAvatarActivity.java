/*
 * Shows the signed-in account's avatar and lets the user replace it. Tapping the upload view asks
 * for storage permissions, and a granted request opens the gallery through MediaPicker. The picked
 * file is shown at once and sent as a multipart request through the EditInfo presenter, which
 * reports back through setAvatarLoading with a toast and, on success, a posted ModifyUserEvent.
 * Tapping the portrait previews the account's origin image, and the back view closes the screen.
 * The permission callback holds the activity only weakly and is cleared in onDestroy.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import app.core.ToastUtils;

import app.account2.UserSession;

import app.binding2.UploadAvatarBinding;

import com.bumptech.glide.request.RequestOptions;

import app.model2.Account;
import app.model2.Attachment;

import app.model3.ModifyUserEvent;

import app.navigation.ActivityNavigator;

import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

import presenter2.EditInfoContract;
import presenter2.EditInfoPresenterImpl;

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, EditInfoContract.EditInfoPresenter> implements View.OnClickListener, EditInfoContract.EditInfoView {

    /**
     * Set to this in initData; the picker callback returns early while it is still null.
     */
    public Activity activity;
    public PermissionCallback permissionCallback;
    public Account userInfo = null;
    public boolean avatarChanged = false;
    public String avatarPath;
    /**
     * Both option sets are shared by every avatar load, so they are locked against later changes;
     * the placeholder also serves as the error image.
     */
    public final RequestOptions maleOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_male_placeholder))
            .placeholder(R.mipmap.mine_male_placeholder)
            .lock();
    public final RequestOptions femaleOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_female_placeholder))
            .placeholder(R.mipmap.mine_female_placeholder)
            .lock();
    public final MediaPicker.MediaPickCallback pictureCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File compressedFile) {
            // The pick result can arrive after the screen has gone, and Glide.with rejects a
            // destroyed activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            avatarChanged = true;
            avatarPath = compressedFile.getAbsolutePath();
            // Uses the same placeholder choice as loadAvatar; the local file is shown before the
            // upload so the new picture appears at once.
            if (TextUtils.equals(userInfo.language, "1")) {
                Glide.with(activity).load(avatarPath).apply(maleOptions).into(binding.portraitView);
            } else {
                Glide.with(activity).load(avatarPath).apply(femaleOptions).into(binding.portraitView);
            }
            uploadAvatar();
        }

        @Override
        public void onCancel2() {
        }

        @Override
        public void onFailure() {
            AppLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    public static void start(Context context) {
        ActivityNavigator.open(context, UploadAvatarActivity.class);
    }

    @Override
    public void afterInitView() {
        userInfo = UserSession.getInstance().getUserInfo();
        // The new presenter is not assigned here; later calls such as updateAvatar go through the
        // inherited presenter field.
        new EditInfoPresenterImpl(this);
        if (userInfo == null) {
            finish();
        }
        // loadAvatar returns at once on a null account, so this call does nothing after finish().
        loadAvatar(userInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        binding.portraitView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        binding.uploadPortraitView.setOnClickListener(this);
    }

    @Override
    public void showAlbumPhotos(List<Attachment> photoList) {

    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onPhotoUploaded(Attachment photo) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onAlbumLoadFailed() {

    }

    public final void loadAvatar(Account userInfo) {
        if (userInfo == null) {
            return;
        }
        // "1" picks the male placeholder, anything else the female one
        if (TextUtils.equals(userInfo.language, "1")) {
            // The image loaded into the portrait is the account's userAgent value.
            Glide.with(this).load(userInfo.userAgent).apply(maleOptions).into(binding.portraitView);
        } else {
            Glide.with(this).load(userInfo.userAgent).apply(femaleOptions).into(binding.portraitView);
        }
    }

    @Override
    public void onDetailUpdated(boolean success, int index) {

    }

    @Override
    public UploadAvatarBinding createBinding() {
        return UploadAvatarBinding.inflate(getLayoutInflater());
    }

    public final void uploadAvatar() {
        // Nothing is sent until a picked file path exists.
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File file = new File(avatarPath);
        // The part of the path after its last dot is passed to the factory as the image type and
        // subtype.
        String typeAndSubtype = StringSlicer.substringAfterLast(avatarPath, ".", 1);
        RequestBody requestFile = MultipartBodyFactory.createRequestBody("-", typeAndSubtype, "updateAvatar-type", "image/", typeAndSubtype, file);
        try {
            // The form part is named icon and carries the URL-encoded file name, so a name like my
            // pic.jpg is sent as my+pic.jpg.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), requestFile).build();
            // The result comes back through setAvatarLoading.
            presenter.updateAvatar(requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_backUp) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            finish();
        } else if (viewId == R.id.iv_portrait) {
            ArrayList<String> imgList = new ArrayList<>();
            // The preview shows only the account's origin image, starting at index 0, and is
            // skipped when that value is empty.
            imgList.add(userInfo.origin);
            if (!TextUtils.isEmpty(userInfo.origin)) {
                ImageReviewActivity.start(this, imgList, 0);
            }
        } else if (viewId == R.id.tv_upload_portrait) {
            // Each tap builds a new callback that replaces the earlier one, and only the latest is
            // cleared in onDestroy.
            permissionCallback = new PermissionCallback(PermissionCallback.REQUEST_CODE, this);
            PermissionHelper.requestPermissionsFromActivity(this,
                    permissionCallback,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes a permission grant that arrives after destruction do
        // nothing.
        if (permissionCallback != null) {
            permissionCallback.clear();
        }
    }

    /**
     * Receives the permission result without holding the activity strongly; on a grant it opens
     * the gallery with the activity's pictureCallback, and a denial is ignored.
     */
    public static class PermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int REQUEST_CODE = 0x02;

        public WeakReference<UploadAvatarActivity> activityRef;

        public PermissionCallback(int position, UploadAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            // The reference is empty once the activity has been collected or clear() has run.
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }

            MediaPicker.getInstance().openGallery2(activity, activity.pictureCallback);
        }

        @Override
        public void onDenied() {

        }

        public void clear() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void setAvatarLoading(boolean success) {
        hideLoading();
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        // On failure only a network-error toast is shown, and the picked image stays in the view.
        if (!success) {
            hideLoading();
            ToastUtils.showToast(R.string.net_error);
        } else {
            // Posting ModifyUserEvent on the default EventBus lets subscribers elsewhere learn
            // that the user's data changed.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ModifyUserEvent());
            ToastUtils.showToast(getString(R.string.uploadSuccess));
        }
    }
}
