/*
 * Shows the user's album photos in a three-column grid and lets them add more. Index 0 of
 * photoList holds an empty Attachment that the adapter displays with view type 0. Tapping it opens
 * a bottom popup for camera or gallery, each behind a permission request, and the picked file is
 * uploaded through the Album presenter. Photos are fetched 20 per page: page is the next page to
 * request, pull-to-refresh and the error view's retry reset it to 1, and it advances only when a
 * page returns items.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.UploadPhotoAdapter;

import app.binding2.UploadPhotoBinding;
import app.common.MediaPicker;
import app.core.ToastUtils;
import app.model2.Attachment;
import app.popup2.DimmedPopup;
import app.presenter3.AlbumContract;
import app.presenter3.AlbumPresenterImpl;
import app.request.IntPair;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, AlbumContract.AlbumPresenter>
		implements AlbumContract.AlbumView, DimmedPopup.DimPopupCreatedListener {

	public UploadPhotoAdapter photoAdapter;
	/**
	 * Index 0 is the add-tile placeholder and real photos start at index 1; previewImage and
	 * onUploadSucceeded both rely on this offset.
	 */
	public List<Attachment> photoList;
	/**
	 * Request parameters reused for every fetch: pageSize is set once in afterInitView, and page
	 * is overwritten before each call by requestPhotos.
	 */
	public IntPair photoListParams;
	public DimmedPopup takePhotoPopup;
	public PhotoPermissionCallback cameraPermissionCallback;
	public PhotoPermissionCallback galleryPermissionCallback;
	public MiloRefreshLayout refreshLayout;
	public final int pageSize = 20;
	/**
	 * Next page to request, starting at 1. A page of 20 items moves it from 1 to 2, so the next
	 * load-more asks for page 2.
	 */
	public int page = 1;
	public Activity activity;

	public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {

		public static final int ACTION_CAMERA = 1;
		public static final int ACTION_GALLERY = 2;
		/**
		 * Chooses what a grant opens: ACTION_CAMERA opens the camera and ACTION_GALLERY opens the
		 * gallery, both reporting to the activity's pictureSelectorListener.
		 */
		public int actionType;
		public WeakReference<UploadPhotoActivity> activityRef;

		public PhotoPermissionCallback(int action, UploadPhotoActivity activity) {
			this.actionType = action;
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPermissionGranted() {
			UploadPhotoActivity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			// Returns here when the activity was collected or clear() has run, so nothing opens
			// for a dead screen.
			if (activity == null)
				return;

			if (actionType == ACTION_CAMERA) {
				MediaPicker.getInstance().openCamera2(activity, activity.pictureSelectorListener);
			} else if (actionType == ACTION_GALLERY) {
				MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
			}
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

	public static void start(Context context) {
		ActivityNavigator.open(context, UploadPhotoActivity.class);
	}

	@Override
	public void afterInitView() {
		new AlbumPresenterImpl(this);
		initPhotoData();
		// initPhotoData must run first because it creates photoListParams.
		photoListParams.pageSize = pageSize;
		requestPhotos();
	}

	@Override
	public UploadPhotoBinding createBinding() {
		return UploadPhotoBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		activity = this;
		bindBackButton();
		initRecyclerView();
		initPopup();
		initRefreshLayout();
		initRefresh();
	}

	@Override
	public boolean usesPageStateView() {
		return true;
	}

	@Override
	public void showAlbumPhotos(List<Attachment> photos) {
		// Captured before page is incremented, so it marks a response to a page-1 request.
		boolean isFirst = page == 1;
		if (photos != null && photos.size() > 0) {
			page++;
		}
		// Resets the refresh layout's loading and refresh state whether or not data arrived.
		if (refreshLayout.isLoadingData()) {
			refreshLayout.autoLoadMore();
		}
		if (refreshLayout.isLoadMoreEnabled()) {
			refreshLayout.stopRefreshAnimation();
		}
		if (photos == null) return;
		// On a non-empty first page, everything except the placeholder is dropped before
		// appending, so a refresh replaces the old photos instead of duplicating them. Example: a
		// page-1 reply with 20 items leaves 21 entries, and the following page appends after them.
		if (isFirst && photos.size() > 0) {
			Attachment item = photoList.get(0);
			photoList.clear();
			photoList.add(item);
		}
		photoList.addAll(photos);
		photoAdapter.setItems(photoList);
		pageState.showContent();
	}

	@Override
	public void onAlbumLoadFailed() {
		// The full-screen error view is shown only when nothing has loaded yet; later pages fail
		// silently apart from resetting the layout.
		if (page == 1) {
			pageState.showError();
		}
		if (refreshLayout.isLoadingData()) {
			refreshLayout.autoLoadMore();
		}
		if (refreshLayout.isLoadMoreEnabled()) {
			refreshLayout.stopRefreshAnimation();
		}
	}

	@Override
	public void onUploadSucceeded(Attachment attachment) {
		dismissLoadingDialog();
		ToastUtils.showToast(R.string.uploadSuccess);
		// Inserted directly after the placeholder, so the newest upload appears first among the
		// photos.
		photoList.add(1, attachment);
		photoAdapter.setItems(photoList);
	}

	@Override
	public void onUploadFailed() {
		dismissLoadingDialog();
	}

	public final void initRefresh() {
		pageState.attachTo(refreshLayout);
		pageState.showLoading();
		// The error view's retry restarts from page 1.
		pageState.setOnClickRefreshListener(this::resetAndReload);
	}

	public final void initPhotoData() {
		photoList = new ArrayList<>();
		photoListParams = new IntPair();
		// Adds the placeholder entry that becomes the add tile.
		photoList.add(new Attachment());
	}

	public final void initRefreshLayout() {
		refreshLayout = binding.refreshLayout;
		refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
			@Override
			public void onRefresh(MiloRefreshLayout layout) {
				page = 1;
				requestPhotos();
			}

			@Override
			public void onLoadMore(MiloRefreshLayout layout) {
				requestPhotos();
			}
		});
	}

	private void resetAndReload() {
		page = 1;
		requestPhotos();
	}

	public final void initPopup() {
		takePhotoPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
	}

	public final void initRecyclerView() {
		RecyclerView recyclerView = binding.albumRecyclerView;
		// Lays the photos out in three columns.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(layoutManager);
		photoAdapter = new UploadPhotoAdapter(this);
		photoAdapter.setItems(photoList);
		recyclerView.setAdapter(photoAdapter);
		photoAdapter.setClickListener(this::onPhotoItemClick);
	}

	private void onPhotoItemClick(View view, int position, Object data, int viewType) {
		// View type 0 is the add tile and opens the popup; any other value is passed to
		// previewImage as the position.
		if (viewType == 0) {
			showPopupMenu();
		} else {
			previewImage(viewType);
		}
	}

	public final void requestPhotos() {
		photoListParams.page = page;
		presenter.getAlbumPhotos(photoListParams);
	}

	public final void previewImage(int preViewPosition) {
		ArrayList<String> imageList = new ArrayList<>();
		// Starts at 1 to skip the placeholder, so the preview index is the grid position minus 1.
		// Example: grid item 3 opens preview index 2.
		for (int i = 1; i < photoList.size(); i++) {
			Attachment attachment = photoList.get(i);
			imageList.add(attachment.mimeType);
		}
		ImageReviewActivity.startPreview(this, imageList, preViewPosition - 1);
	}

	public final void showPopupMenu() {
		takePhotoPopup.showAtBottomFitted(binding.rootLayout, true);
	}

	@Override
	public void onPopupCreated(View popupView, PopupWindow popupWindow) {
		// Both callbacks are created when the popup view is built; the fields let onDestroy clear
		// them.
		cameraPermissionCallback = new PhotoPermissionCallback(PhotoPermissionCallback.ACTION_CAMERA, this);
		galleryPermissionCallback = new PhotoPermissionCallback(PhotoPermissionCallback.ACTION_GALLERY, this);
		popupView.findViewById(R.id.fl_shoot).setOnClickListener(this::onCameraClick);
		popupView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onGalleryClick);
		popupView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
	}

	private void onCameraClick(View v) {
		// The camera path also requests the two storage permissions that the gallery path uses.
		PermissionHelper.requestPermissionsFromActivity(this, cameraPermissionCallback,
				"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	private void onGalleryClick(View v) {
		PermissionHelper.requestPermissionsFromActivity(this, galleryPermissionCallback,
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
	}

	private void onCancelClick(View v) {
		takePhotoPopup.dismiss();
	}

	public final void bindBackButton() {
		binding.backUpView.setOnClickListener(this::onCloseClick);
	}

	private void onCloseClick(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each callback is null until the popup has been created, which explains the null checks.
		if (cameraPermissionCallback != null) {
			cameraPermissionCallback.clear();
		}
		if (galleryPermissionCallback != null) {
			galleryPermissionCallback.clear();
		}
	}

	public final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {
		@Override
		public void onFailure() {
			ChatLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");
		}

		@Override
		public void onSuccess(File rtnFile) {
			// Ignores results that arrive after the screen is closing, since they would touch
			// views and the presenter.
			if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed())
				return;
			takePhotoPopup.dismiss();
			String mimeType = StringSlicer.slice(rtnFile.getAbsolutePath(), "", 1);
			RequestBody requestBodyFile = MultipartBodyFactory.createRequestBody("-", mimeType, "updateAvatar-type", "image/", mimeType, rtnFile);
			try {
				// Sends the file as form part "image" with its name URL-encoded. The loading
				// dialog opens after the request is handed to the presenter and is dismissed in
				// onUploadSucceeded or onUploadFailed.
				MultipartBody multipartBody1 = new MultipartBody.Builder().addFormDataPart("image", URLEncoder.encode(rtnFile.getName(), "UTF-8"), requestBodyFile).build();
				presenter.uploadAlbumPhoto(multipartBody1);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showLoadingDialog();
		}

		@Override
		public void onCancel2() {

		}
	};
}
