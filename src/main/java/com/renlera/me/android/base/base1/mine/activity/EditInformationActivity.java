/*
 * Lets the signed-in user edit profile fields and manage album photos. On start it reads the
 * cached Account, fills the nickname, height, weight and text views, and asks the presenter for
 * the first page of album photos. Nickname, height and weight are chosen in three popups that
 * write into the visible TextViews. The save button reads those views back into the same Account
 * and passes it to presenter.updateDetail, and onDetailUpdated handles the outcome. Adding a photo
 * goes through a storage permission request, the gallery picker and a multipart upload, and the
 * returned attachment is placed at the front of the list.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PhotoEditAdapter;
import app.account2.UserSession;
import app.binding2.EditInformationBinding;
import app.common.KeyboardUtils;
import app.common.MediaPicker;
import app.core.DensityUtil;
import core.ToastUtils;
import app.model2.Account;
import app.model2.Attachment;
import app.model3.ModifyUserEvent;
import app.popup2.AlphaPopup;
import app.request.IntPair;
import app.ui2.RequestHelper;
import app.util.EditTextUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import app.vip.presenter.PhotoContract;
import app.vip.presenter.PhotoPresenterImpl;

import navigation.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;
import com.renlera.me.android.common.view.WheelView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import permission.PermissionHelper;

import wheel.WheelItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditInformationActivity extends BaseMvpActivity<EditInformationBinding, PhotoContract.PhotoPresenter> implements View.OnClickListener,
  PhotoContract.PhotoView2 {

	/**
	 * Page number sent by requestUserInfoUpdate; it starts at 1 and nothing in this class changes
	 * it, so only the first page is requested.
	 */
	public int pageIndex = 1;
	public IntPair pageRequest;
	/**
	 * Created anew on every add-photo click and kept so onDestroy can clear its weak reference to
	 * this activity.
	 */
	public PictureSelectHelper pictureSelectHelper;
	/**
	 * Account loaded in afterInitView; submitProfile writes the edited values into this object
	 * before sending it.
	 */
	public Account userInfo = null;
	public PhotoEditAdapter imageAdapter;

	public AlphaPopup nickNamePopup;
	public AlphaPopup heightPopup;
	public AlphaPopup weightPopup;

	public final RequestOptions mealPlaceholderOptions = RequestHelper.sendRequest(14,
	  RequestOptions.errorOf(R.drawable.meal_place_holder).placeholder(R.drawable.meal_place_holder));
	public final RequestOptions femalePlaceholderOptions = RequestHelper.sendRequest(14,
	  RequestOptions.errorOf(R.drawable.female_place_holder).placeholder(R.drawable.female_place_holder));
	public Activity mActivity;

	public static void start(Context context) {
		ActivityNavigator.startActivity(context, EditInformationActivity.class);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mActivity = this;

		// All six clickable views share one listener, and onClick dispatches on the view id.
		binding.b.setOnClickListener(this);
		binding.e.setOnClickListener(this);
		binding.g.setOnClickListener(this);
		binding.f.setOnClickListener(this);
		binding.h.setOnClickListener(this);
		binding.d.setOnClickListener(this);

		// The watcher enforces the 50-unit limit on binding.c and keeps the counter in binding.k
		// current.
		binding.c.addTextChangedListener(nickNameWatcher);
		// Each popup is built once here and reused every time onClick opens it.
		initNickNamePopup();
		initHeightPopup();
		initWeightPopupHolder();
		initImageList();
	}

	@Override
	public EditInformationBinding createBinding() {
		return EditInformationBinding.inflate(getLayoutInflater());
	}

	public final void initNickNamePopup() {
		nickNamePopup = new AlphaPopup(this, R.layout.pop_nick_name,
		  DensityUtil.dpToPx(this, 249.0f), (view1, popupWindow) -> {
			view1.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
				nickNamePopup.dismiss2();
			});
			view1.findViewById(R.id.tv_save).setOnClickListener(v -> {
				// The typed text is copied into binding.n unchecked; an empty nickname is only
				// rejected later, in submitProfile.
				String nickName = ((EditText) view1.findViewById(R.id.et_nickName)).getText().toString();
				binding.n.setText(nickName);
				nickNamePopup.dismiss2();
			});
		});
	}
	/**
	 * With the empty pattern here, every match is empty and is replaced by an empty string, so the
	 * returned text equals the input and onTextChanged's rewrite branch does not run.
	 */
	public static String normalizeText(String inputText) {
		String regex = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(inputText);
		return matcher.replaceAll("");
	}
	public final void initHeightPopup() {
		heightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select,
		  DensityUtil.dpToPx(this, 249.0f), (view1, popupWindow) -> {

			view1.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
				heightPopup.dismiss2();
			});
			view1.findViewById(R.id.tv_save).setOnClickListener(v -> {
				// Saves heightValue as last set by HeightSelectListener; if the wheel was never
				// moved it is the 150 assigned below.
				StringBuilder sb = new StringBuilder();
				sb.append(heightValue);
				sb.append("");
				binding.m.setText(sb.toString());
				heightPopup.dismiss2();
			});
			WheelView wheelView = view1.findViewById(R.id.select_wheel);
			// Fifty entries where index i shows i + 150, covering 150 to 199; HeightSelectListener
			// adds the same offset when an index is picked.
			WheelItem[] mItems = new WheelItem[50];
			for (int i = 0; i <= 49; i++) {
				mItems[i] = new WheelItem(new StringBuilder().append(i + 150).append("").toString());
			}
			wheelView.setItems(mItems);
			// Value of item 0 (index 0 + 150), so saving before any scroll writes the first entry.
			heightValue = 150;
			wheelView.setOnSelectedListener(new HeightSelectListener(this));
			((TextView) view1.findViewById(R.id.tv_select_title)).setText(getString(R.string.heightStr));
		});
	}

	public final void initWeightPopupHolder() {
		weightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select,
		  DensityUtil.dpToPx(this, 249.0f), (view1, popupWindow) -> {
			view1.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
				weightPopup.dismiss2();
			});
			view1.findViewById(R.id.tv_save).setOnClickListener(v -> {
				StringBuilder sb = new StringBuilder();
				sb.append(weightValue);
				sb.append("");
				binding.o.setText(sb.toString());
				weightPopup.dismiss2();
			});
			WheelView wheelView = view1.findViewById(R.id.select_wheel);
			WheelItem[] mItems = new WheelItem[50];
			// Index i shows i + 40, giving 40 to 89; WeightSelectListener adds 40 back to the
			// picked index, so index 25 saves 65.
			for (int i = 0; i <= 49; i++) {
				mItems[i] = new WheelItem(new StringBuilder().append(i + 40).append("").toString());
			}
			wheelView.setItems(mItems);
			// Value of item 0, which save writes if the wheel is never moved.
			weightValue = 40;
			wheelView.setOnSelectedListener(new WeightSelectListener(this));
			((TextView) view1.findViewById(R.id.tv_select_title)).setText(getString(R.string.edit_info_weight));
		});
	}

	@Override
	public void afterInitView() {
		userInfo = UserSession.getInstance().getUserInfo();
		new PhotoPresenterImpl(this);
		// finish() does not end this method: fillUserInfo returns early on null and
		// requestUserInfoUpdate still runs.
		if (userInfo == null) {
			finish();
		}
		fillUserInfo(userInfo);
		requestUserInfoUpdate();
	}

	public final void initImageList() {
		RecyclerView recyclerView = binding.j;
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// Horizontal strip of album photos; tapping one opens the preview at that position.
		linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		imageAdapter = new PhotoEditAdapter(this);
		recyclerView.setAdapter(imageAdapter);
		imageAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				previewImage(position);
			}
		});
	}

	public final void requestUserInfoUpdate() {
		// Requests 20 items at pageIndex; showAlbumPhotos fills the adapter from a photo list.
		pageRequest = new IntPair();
		pageRequest.pageSize = 20;
		pageRequest.pageIndex = pageIndex;
		presenter.getAlbumPhotos(pageRequest);
	}

	public final void onSaveClicked() {
		submitProfile();
	}

	/**
	 * Runs only on success. It hides the keyboard, closes the loading dialog through
	 * onUploadFailed (which only dismisses it), finishes, and posts ModifyUserEvent on the default
	 * EventBus. Failure handling stays in onDetailUpdated.
	 */
	public final void handleSaveResult(boolean isOk) {
		if (isOk) {
			KeyboardUtils.hideKeyboard(binding.a);
			onUploadFailed();
			finish();
			EventBus.getDefault().post(new ModifyUserEvent());
		}
	}

	/**
	 * Length of binding.c's text with every pair of rejected chars counted once; compared against
	 * maxLength.
	 */
	public int wordCount;
	/**
	 * Text restored when an edit pushes the count over maxLength; captured before each change and
	 * updated after changes that stay under the limit.
	 */
	public String lastValidText = "";
	public int maxLength = 50;
	/**
	 * Last values picked on the height and weight wheels; 0 until the popup setup code sets them
	 * to the first wheel value.
	 */
	public int heightValue = 0;
	public int weightValue = 0;

	public TextWatcher nickNameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Snapshot taken before the change so an over-long edit can be rolled back.
			lastValidText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String inputText = binding.c.getText().toString();
			String normalizedText = normalizeText(inputText);
			if (!inputText.equals(normalizedText)) {
				// setText re-enters this watcher with the new text, and the return keeps this call
				// from going on with stale text.
				binding.c.setText(normalizedText);
				binding.c.setSelection(normalizedText.length());
				return;
			}
			wordCount = inputText.length();
			// Surrogate halves fail isAllowedChar, so a two-char surrogate pair such as an emoji
			// counts once. For example, "ab" plus one emoji has length 4 and 2 rejected chars, so
			// wordCount = 4 - 2/2 = 3. A single odd rejected char gives 1/2 = 0 and is not
			// discounted.
			int emojiCount = countVisibleChars(inputText);
			// every two chars outside the allowed ranges count as a single character
			wordCount = wordCount - emojiCount / 2;
			// Over the limit, the previous text is restored; that setText re-runs this watcher,
			// which recounts the restored text.
			if (wordCount > maxLength) {
				binding.c.setText(lastValidText);
				ToastUtils.showToast(getString(R.string.entered_is_too_long));
				return;
			}
			// At exactly the limit, lastValidText keeps the earlier, shorter text and only the
			// cursor moves to the end.
			if (wordCount < maxLength) {
				lastValidText = inputText;
			} else {
				binding.c.setSelection(inputText.length());
			}
			updateWordCountDisplay(String.valueOf(wordCount));
		}

		// Accepts NUL, tab, LF, CR and chars from 0x20 up, except the surrogate block
		// 0xD800-0xDFFF and 0xFFFE-0xFFFF. Every surrogate half is therefore rejected.
		public final boolean isAllowedChar(char ch) {
			return ch == 0x0000 ||
			  ch == 0x0009 ||
			  ch == 0x000A ||
			  ch == 0x000D ||
			  (ch >= 0x0020 && ch <= 0xD7FF) ||
			  (ch >= 0xE000 && ch <= 0xFFFD) ||
			  (ch >= 0x00010000 && ch <= 0x0010FFFF);
		}

		// Counts the chars isAllowedChar rejects, not visible chars; the caller halves this count.
		public int countVisibleChars(String text) {
			int count = 0;
			for (int i = 0; i < text.length(); i++) {
				if (!isAllowedChar(text.charAt(i)))
					count++;
			}
			return count;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	public final void updateWordCountDisplay(String value) {
		// The limit shown is fixed text that matches maxLength's starting value of 50.
		String text = value + "/50";
		binding.k.setText(text);
	}

	public final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {
		@Override
		public void onCancel2() {
		}

		@Override
		public void onSuccess(File newFile) {
			// Skips the upload when the activity is finishing or destroyed, so no dialog is opened
			// on a closing window.
			if (EditInformationActivity.this != null && !EditInformationActivity.this.isFinishing() && !isDestroyed()) {
				String originalFilePathAndName = newFile.getAbsolutePath();
				String extName = StringSlicer.substringAfterLast(originalFilePathAndName, ".", 1);
				RequestBody body = MultipartBodyFactory.createRequestBody("-", extName, "updateAvatar-type", "image/", extName, newFile);
				try {
					// Sends one form part named "image" whose file name is URL-encoded as UTF-8.
					// Every Java platform supports UTF-8, so the catch is not reached in practice.
					MultipartBody requestBody = new MultipartBody.Builder()
					  .addFormDataPart("image", URLEncoder.encode(newFile.getName(), "UTF-8"), body)
					  .build();
					presenter.uploadAlbumPhoto(requestBody);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// Opened after the upload call; onPhotoUploaded, onUploadPhotoError and
				// onUploadFailed each dismiss it.
				showLoadingDialog();
			}
		}

		@Override
		public void onFailure() {
			AppLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
		}
	};

	@Override
	public void showAlbumPhotos(List<Attachment> imagePaths) {
		// A null list leaves the current items in place; otherwise the new list replaces all
		// adapter data.
		if (imagePaths == null) {
			return;
		}
		imageAdapter.setNewData(imagePaths);
	}


	@Override
	public void onUploadFailed() {
		dismissLoadingDialog();
	}

	@Override
	public void onUploadPhotoError() {
		dismissLoadingDialog();
	}

	@Override
	public void onPhotoUploaded(Attachment attachment) {
		dismissLoadingDialog();
		ToastUtils.showToast(R.string.uploadSuccess);
		// The new photo goes to index 0, so every earlier item's preview position shifts up by
		// one.
		imageAdapter.addData(0, attachment);
	}

	public final void previewImage(int position) {
		// Collects the mimeType field of every adapter item in order, so the tapped position
		// indexes the same entry in the list passed to the preview.
		ArrayList<String> images = new ArrayList<>();
		for (int i = 0; i < imageAdapter.getData().size(); i++) {
			images.add(imageAdapter.getData().get(i).mimeType);
		}
		ImageReviewActivity.start(EditInformationActivity.this, images, position);
	}

	@Override
	public void showAlbumLoading() {
		showLoadingDialog();
	}

	@Override
	public void onAlbumLoadError() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_backUp:
				KeyboardUtils.hideKeyboard(binding.a);
				finish();
				break;
			case R.id.bt_save:
				onSaveClicked();
				break;
			case R.id.iv_add_photo:
				// A fresh helper holding only a weak reference to this activity. It opens the
				// gallery once the storage permissions are granted and does nothing on denial.
				pictureSelectHelper = new PictureSelectHelper(PictureSelectHelper.REQUEST_CODE, this);
				PermissionHelper.requestPermissionsFromActivity(this, pictureSelectHelper, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				break;
			case R.id.llt_editinfo_height:
				// Each popup opens centred over the root view binding.a.
				heightPopup.showAtLocationFitted(binding.a, true, Gravity.CENTER, 0, 0);
				break;
			case R.id.llt_editinfo_name:
				nickNamePopup.showAtLocationFitted(binding.a, true, Gravity.CENTER, 0, 0);
				break;
			case R.id.llt_editinfo_weight:
				weightPopup.showAtLocationFitted(binding.a, true, Gravity.CENTER, 0, 0);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null until the add-photo button is first clicked.
		if (pictureSelectHelper != null) {
			pictureSelectHelper.clearActivityRef();
		}
	}

	@Override
	public void onOperationResult(boolean success) {
	}

	@Override
	public void onDetailUpdated(boolean result, int mState) {
		// On success the screen finishes. On failure the dialog is closed and state 45 or 46 picks
		// a field-specific toast; any other state shows the network-error toast.
		handleSaveResult(result);
		if (!result) {
			onUploadFailed();
			if (mState == 45) {
				ToastUtils.showToast(R.string.nickNameIllegal);
			} else if (mState == 46) {
				ToastUtils.showToast(R.string.PersonalSignatureIllegal);
			} else {
				ToastUtils.showToast(R.string.net_error);
			}
		}
	}

	/**
	 * Fills the views from the account in fixed pairs: host to binding.n, width to binding.m,
	 * height to binding.o, and timezone to binding.c. Timezone is set only when non-empty, so an
	 * empty value keeps the view's text. submitProfile writes the same pairs back.
	 */
	public final void fillUserInfo(Account user) {
		if (user == null) {
			return;
		}
		binding.n.setText(user.host);
		StringBuilder sb = new StringBuilder();
		sb.append(user.width);
		sb.append("");
		binding.m.setText(sb.toString());
		StringBuilder sb2 = new StringBuilder();
		sb2.append(user.height);
		sb2.append("");
		binding.o.setText(sb2.toString());
		if (user.timezone != null && !TextUtils.isEmpty(user.timezone)) {
			binding.c.setText(user.timezone);
		}
	}

	public final void submitProfile() {
		String userName = binding.n.getText().toString().trim();
		// A nickname is required; without one nothing is saved and a toast asks for it.
		if (!TextUtils.isEmpty(userName)) {
			// Height and weight are copied only when their views are non-empty. Their text comes
			// from fillUserInfo or the wheel popups, which write plain integers for
			// Integer.valueOf.
			if (!TextUtils.isEmpty(binding.m.getText().toString())) {
				String heightStr = binding.m.getText().toString();
				int height = Integer.valueOf(heightStr).intValue();
				userInfo.width = height;
			}
			if (!TextUtils.isEmpty(binding.o.getText().toString())) {
				String weightStr = binding.o.getText().toString();
				int weight = Integer.valueOf(weightStr);
				userInfo.height = weight;
			}
			String text = EditTextUtils.getTrimmedText(binding.c);
			userInfo.host = userName;
			userInfo.timezone = text;
			presenter.updateDetail(userInfo);
			return;
		}
		ToastUtils.showToast(R.string.please_enter_nickName);
	}



	/**
	 * Static and holding only a weak reference, so a pending permission result does not keep the
	 * activity alive; the constructor's int argument is not stored.
	 */
	public static class PictureSelectHelper implements PermissionHelper.PermissionCallback {
		public static final int REQUEST_CODE = 2;
		public WeakReference<EditInformationActivity> activityRef;

		public PictureSelectHelper(int i, EditInformationActivity editInformationActivity) {
			activityRef = new WeakReference<>(editInformationActivity);
		}

		@Override
		public void onPermissionGranted() {
			// Returns without opening the gallery if the activity was collected or onDestroy
			// cleared the reference.
			EditInformationActivity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			if (activity == null) {
				return;
			}
			MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
		}

		public void clearActivityRef() {
			if (activityRef != null) {
				activityRef.clear();
			}
		}

		@Override
		public void onPermissionDenied() {

		}
	}
}
