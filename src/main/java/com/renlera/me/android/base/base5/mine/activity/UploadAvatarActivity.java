/*
 * Shows the signed-in user's avatar and lets them replace it. Tapping the upload view asks for
 * storage permissions, and a granted request opens the gallery through MediaPicker. The picked
 * file is shown at once and sent as a multipart request through the EditInfo presenter, whose
 * result arrives in onAvatarUpdated. The profile read from UserSession at setup chooses the
 * placeholder options and the image source, and tapping the avatar opens a preview of its origin
 * URL. The permission callback holds the activity weakly and is cleared in onDestroy.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import app.account2.UserSession;
import app.binding2.UploadAvatarBinding;
import app.core.ToastUtils;
import app.model2.Account;
import app.model2.Attachment;
import app.model3.ModifyUserEvent;
import app.presenter3.EditInfoContract;
import app.presenter3.EditInfoPresenterImpl;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.home.activity.ImageReviewActivity;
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

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarActivity extends BaseMvpActivity<UploadAvatarBinding, EditInfoContract.EditInfoPresenter>
		implements EditInfoContract.EditInfoView, View.OnClickListener {

	/**
	 * Set to true by the picker's onSuccess; avatarPath then holds the absolute path of the last
	 * picked file, which uploadAvatar reads.
	 */
	public boolean avatarChosen = false;
	public String avatarPath;
	/**
	 * Assigned in initData; the picker callback checks it, so a result that arrives while it is
	 * null, or after the activity is finishing or destroyed, is dropped.
	 */
	public Activity activity;

	/**
	 * Taken from UserSession in afterInitView and read by loadAvatar, by the picker callback (to
	 * choose the placeholder) and by the avatar click (for the preview URL).
	 */
	public Account userProfile = null;

	public AvatarPermissionCallback permissionCallback;
	/**
	 * Opens the gallery once storage permission is granted. It holds the activity through a
	 * WeakReference, so a pending permission request does not keep a destroyed activity reachable.
	 */
	public static class AvatarPermissionCallback implements PermissionHelper.PermissionCallback {

		public static final int ACTION_AVATAR = 2;
		public WeakReference<UploadAvatarActivity> activityRef;

		/**
		 * The action argument is not stored, so this callback opens the gallery whatever value it
		 * is given.
		 */
		public AvatarPermissionCallback(int action, UploadAvatarActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPermissionGranted() {
			UploadAvatarActivity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			// Returns here when the activity has been collected or clear() has already run.
			if (activity == null)
				return;
			MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
		}

		@Override
		public void onPermissionDenied() {

		}

		public void clear() {
			if (activityRef != null) {
				activityRef.clear();
			}
		}
	}

	/**
	 * Each set uses one drawable as both placeholder and error image; lock() makes the options
	 * immutable so they can be shared across Glide loads. A language of "1" selects the male set,
	 * and any other value selects the female set.
	 */
	public final RequestOptions maleAvatarOptions = RequestOptions.errorOf(R.mipmap.mine_male_placeholder)
			.placeholder(R.mipmap.mine_male_placeholder).lock();
	public final RequestOptions femaleAvatarOptions = RequestOptions.errorOf(R.mipmap.mine_female_placeholder)
			.placeholder(R.mipmap.mine_female_placeholder).lock();

	public static void start(Context context) {
		ActivityNavigator.open(context, UploadAvatarActivity.class);
	}

	@Override
	public void afterInitView() {
		userProfile = UserSession.getInstance().getUserInfo();
		new EditInfoPresenterImpl(this);
		// finish() does not end this method; loadAvatar returns early on a null profile.
		if (userProfile == null) {
			finish();
		}
		loadAvatar(userProfile);
	}

	@Override
	public UploadAvatarBinding createBinding() {
		return UploadAvatarBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		activity = this;
		binding.portraitView.setOnClickListener(this);
		binding.backUpView.setOnClickListener(this);
		binding.uploadPortraitView.setOnClickListener(this);
	}

	@Override
	public void showAlbumPhotos(List<Attachment> photos) {

	}

	@Override
	public void onAlbumLoadFailed() {

	}

	@Override
	public void onAvatarUpdated(boolean success) {
		dismissLoadingDialog();
		KeyboardUtils.hideKeyboard(binding.rootLayout);
		if (!success) {
			dismissLoadingDialog();
			ToastUtils.showToast(R.string.net_error);
			return;
		}
		// Notifies EventBus subscribers that the user's data changed, so other screens can reload
		// it.
		EventBus.getDefault().post(new ModifyUserEvent());
		ToastUtils.showToast(getString(R.string.uploadSuccess));
	}

	@Override
	public void onDetailUpdated(boolean success, int pos) {
	}

	public final void loadAvatar(Account userProfile) {
		if (userProfile == null)
			return;
		if (TextUtils.equals(userProfile.language, "1")) {
			Glide.with(this).load(userProfile.userAgent).apply(maleAvatarOptions).into(binding.portraitView);
		} else {
			Glide.with(this).load(userProfile.userAgent).apply(femaleAvatarOptions).into(binding.portraitView);
		}
	}

	public final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {
		@Override
		public void onFailure() {
			ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
		}

		@Override
		public void onSuccess(File rtnFile) {
			// Shows the local file right away with the same gender-based placeholder rule as
			// loadAvatar, then uploads it.
			if (activity == null || activity.isFinishing() || activity.isDestroyed())
				return;
			avatarChosen = true;
			avatarPath = rtnFile.getAbsolutePath();
			if (TextUtils.equals(userProfile.language, "1")) {
				Glide.with(activity).load(avatarPath).apply(maleAvatarOptions).into(binding.portraitView);
			} else {
				Glide.with(activity).load(avatarPath).apply(femaleAvatarOptions).into(binding.portraitView);
			}
			uploadAvatar();
		}

		@Override
		public void onCancel2() {

		}
	};

	public final void uploadAvatar() {
		// Nothing is sent until a file has been picked.
		if (TextUtils.isEmpty(avatarPath)) {
			return;
		}
		File rtnFile = new File(avatarPath);
		String mimeType = StringSlicer.slice(avatarPath, "", 1);
		RequestBody requestBodyFile = MultipartBodyFactory.createRequestBody("-", mimeType, "updateAvatar-type", "image/", mimeType, rtnFile);
		try {
			// Sends the file as form part "icon" with its name URL-encoded; UTF-8 is always
			// supported by Java, so the catch only logs.
			MultipartBody multipartBody = new MultipartBody.Builder().addFormDataPart("icon", URLEncoder.encode(rtnFile.getName(), "UTF-8"), requestBodyFile).build();
			presenter.updateAvatar(multipartBody);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_portrait: {
				ArrayList<String> imageList = new ArrayList<>();
				imageList.add(userProfile.origin);
				// The preview gets a one-item list that starts at index 0, and it opens only when
				// origin is non-empty.
				if (!TextUtils.isEmpty(userProfile.origin)) {
					ImageReviewActivity.startPreview(this, imageList, 0);
				}
				break;
			}
			case R.id.tv_upload_portrait: {
				// A new callback is created for each tap; the field keeps the latest one so
				// onDestroy can clear it.
				permissionCallback = new AvatarPermissionCallback(
						AvatarPermissionCallback.ACTION_AVATAR, this);
				PermissionHelper.requestPermissionsFromActivity(this, permissionCallback,
						"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
				break;
			}
			case R.id.iv_backUp: {
				KeyboardUtils.hideKeyboard(binding.rootLayout);
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the weak reference stops a late permission result from opening the gallery for
		// this activity.
		if (permissionCallback != null) {
			permissionCallback.clear();
		}
	}

	@Override
	public void showSaving() {
		showLoadingDialog();
	}

	@Override
	public void hideLoading() {
		dismissLoadingDialog();
	}

	@Override
	public void onUploadFailed() {

	}

	@Override
	public void onItemAdded(Attachment attachment) {

	}

}
