/*
 * Shows the user's album as a paged three-column grid whose first cell is an "add" entry opening a
 * camera-or-gallery popup. afterInitView builds the list with that placeholder at index 0, puts
 * the page size of 20 into photoRequest.first, and fetches page 1; each loadPhotos copies
 * pageIndex into photoRequest.second before asking the presenter. showAlbumPhotosList appends
 * results and advances pageIndex only when a page is non-empty, while refresh and retry reset it
 * to 1. A popup button requests permissions through PhotoPermissionCallback, which opens the
 * camera or gallery with pictureSelectorListener; that listener uploads the file, and
 * onAlbumPhotoUploaded inserts the returned photo at index 1.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.ActivityNavigator;

import app.common.MediaPicker;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;

import app.popup2.DimmedPopup;

import app.model2.Attachment;

import app.request.IntPair;

import app.adapters.UploadPhotoAdapter;

import app.binding2.UploadPhotoBinding;

import app.vip.presenter.AlbumContract;
import app.vip.presenter.AlbumPresenterImpl;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, AlbumContract.AlbumPresenter> implements AlbumContract.AlbumView, DimmedPopup.DimPopupCreatedListener {

    /**
     * Dimmed popup with shoot, select and cancel buttons; its listeners are wired in
     * onPopupCreated.
     */
    public DimmedPopup photoPopup;
    public Activity activity;
    /**
     * Index 0 holds the empty Attachment behind the "add" cell, and real photos start at index 1.
     */
    public List<Attachment> photoList;
    /**
     * first carries the page size and second the page number sent to fetchAlbumPhotos.
     */
    public IntPair photoRequest;
    public UploadPhotoAdapter photoAdapter;
    public MiloRefreshLayout refreshLayout;
    public final int pageSize = 20;
    /**
     * One-based number of the next page to fetch.
     */
    public int pageIndex = 1;
    /**
     * Both callbacks are created in onPopupCreated and cleared in onDestroy.
     */
    public PhotoPermissionCallback cameraPermissionCallback;
    public PhotoPermissionCallback galleryPermissionCallback;

    public UploadPhotoActivity() {
    }

    public final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {
        }

        @Override
        public void onSuccess(File result) {
            // The picker can return while the screen is closing; nothing is uploaded then.
            if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed()) {
                return;
            }
            // Closes the chooser popup before the upload starts.
            photoPopup.dismiss();
            // Text after the last dot of the path, so "IMG_01.jpeg" gives "jpeg".
            String fileExt = StringSlicer.substringAfterLast(result.getAbsolutePath(), ".", 1);
            RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", fileExt, "updateAvatar-type", "image/", fileExt, result);
            try {
                MultipartBody requestBody = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(result.getName(), "UTF-8"), fileBody)
                        .build();
                presenter.uploadAlbumFile(requestBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The loading dialog is closed by onAlbumPhotoUploaded or onAlbumUploadError.
            showLoadingDialog();
        }

        @Override
        public void onFailure() {
            ChatLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    public static void start(Context context) {
        ActivityNavigator.start(context, UploadPhotoActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        // initRefreshLayout must come before initLoadingView, which attaches refreshLayout to the
        // empty-state view; the popup is built here so showPhotoPopup can use it.
        initBackButton();
        initRecyclerView();
        initPopup();
        initRefreshLayout();
        initLoadingView();
    }

    @Override
    public UploadPhotoBinding createBinding() {
        return UploadPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new AlbumPresenterImpl(this);
        // photoRequest is created here, so it must exist before the page size is set and
        // loadPhotos runs.
        initPhotoData();
        photoRequest.first = pageSize;
        loadPhotos();
    }

    /**================================LifeCycle==============================*/

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void onPopupCreated(View popView, PopupWindow popupWindow) {
        // One callback per source, so a grant opens the matching picker.
        cameraPermissionCallback = new PhotoPermissionCallback(PhotoPermissionCallback.REQUEST_CAMERA, this);
        galleryPermissionCallback = new PhotoPermissionCallback(PhotoPermissionCallback.REQUEST_GALLERY, this);
        popView.findViewById(R.id.fl_shoot).setOnClickListener(
                view1 -> onCameraClick(view1));

        popView.findViewById(R.id.fl_selectPic).setOnClickListener(
                view1 -> onGalleryClick(view1));
        popView.findViewById(R.id.fl_cancel).setOnClickListener(
                view1 -> onPopupCancel(view1));
    }

    @Override
    public void showAlbumPhotosList(List<Attachment> photos) {
        // Captured before pageIndex moves, so it tells whether the answered request was for page
        // 1.
        boolean flag = pageIndex == 1;
        if (photos != null && photos.size() > 0) {
            // Example: page 1 returns 20 photos and pageIndex becomes 2; page 2 returns 5 and it
            // becomes 3; an empty page leaves it at 3.
            pageIndex++;
        }
        // Refresh-layout state is settled before the null check, so a null result still ends the
        // animations.
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
        if (photos == null) {
            return;
        }
        // A non-empty first page replaces the list but keeps the placeholder; an empty first page
        // leaves the current items in place.
        if (flag && photos.size() > 0) {
            // Keep only the leading "add photo" entry before refilling the list
            Attachment leaderImg = photoList.get(0);
            photoList.clear();
            photoList.add(leaderImg);
        }
        photoList.addAll(photos);
        photoAdapter.setItems(photoList);
        // Switches the page to content, even when the page returned no photos.
        EmptyStateView.showContent();
    }

    @Override
    public void onAlbumUploadError() {
        dismissLoadingDialog();
    }

    @Override
    public void onAlbumPhotoUploaded(Attachment photoItem) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Index 1 puts the new photo first, right after the "add" cell.
        photoList.add(1, photoItem);
        photoAdapter.setItems(photoList);
    }

    @Override
    public void onAlbumPhotosError() {
        // The error state is shown only when page 1 fails; a later failure only settles the
        // refresh layout.
        if (pageIndex == 1) {
            EmptyStateView.showError();
        }
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }
    /**================================EndLifeCycle==============================*/

    /**================================Define==============================*/

    public final void initBackButton() {
        binding.backUpView.setOnClickListener(view -> finish());

    }

    public final void initLoadingView() {
        EmptyStateView.attachRefreshLayout(refreshLayout);
        EmptyStateView.showLoading();
        // A retry tap starts again from page 1.
        EmptyStateView.setOnClickRefreshListener(() -> resetPageAndReload());
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = binding.albumRecyclerView;
        // Three columns; item taps go to onPhotoItemClick with the adapter position.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new UploadPhotoAdapter(this);
        photoAdapter.setItems(photoList);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setClickListener((view, eventType, data, position) ->
                onPhotoItemClick(view, eventType, data, position));
    }

    public final void initRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout mRefreshLayout) {
                // Load-more fetches the page that pageIndex has reached after the last non-empty
                // result.
                loadPhotos();
            }

            @Override
            public void onRefresh(MiloRefreshLayout mRefreshLayout) {
                // Resetting to 1 makes the next non-empty result replace the list instead of
                // appending.
                pageIndex = 1;
                loadPhotos();
            }
        });
    }

    public final void initPopup() {
        photoPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    public final void initPhotoData() {
        photoList = new ArrayList<>();
        photoRequest = new IntPair();
        // Placeholder entry behind the "add" cell at index 0.
        photoList.add(new Attachment());
    }

    public final void loadPhotos() {
        photoRequest.second = pageIndex;
        presenter.fetchAlbumPhotos(photoRequest);
    }

    public final void showPhotoPopup() {
        photoPopup.show(binding.rootLayout, true);
    }

    public final void previewPhoto(int position) {
        ArrayList<String> photoUrls = new ArrayList<>();
        // Starts at 1 to skip the placeholder; each entry's mimeType is used as the image URL.
        for (int i = 1; i < photoList.size(); i++) {
            photoUrls.add(photoList.get(i).mimeType);
        }
        // Adapter positions count the placeholder, so tapping position 3 opens URL index 2.
        ImageReviewActivity.start(this, photoUrls, position - 1);
    }

    private void resetPageAndReload() {
        pageIndex = 1;
        loadPhotos();
    }

    /**================================Events==============================*/

    private void onPhotoItemClick(View view, int eventType, Object data, int position) {
        // Position 0 is the "add" cell, which opens the chooser popup.
        if(position == 0) {
            this.showPhotoPopup();
        } else{
            previewPhoto(position);
        }
    }

    private void onCameraClick(View view) {
        // The camera needs camera and storage permissions; the gallery path asks only for storage.
        PermissionHelper.requestPermissionsFromActivity(this, cameraPermissionCallback, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onGalleryClick(View view) {
        PermissionHelper.requestPermissionsFromActivity(this, galleryPermissionCallback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private  void onPopupCancel(View view){
        photoPopup.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraPermissionCallback != null) {
            cameraPermissionCallback.clearActivity();
        }
        if (galleryPermissionCallback != null) {
            galleryPermissionCallback.clearActivity();
        }
    }

    /**
     * Holds the activity weakly; requestType picks the camera or gallery on grant, any other value
     * opens nothing, and a denial is ignored.
     */
    public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
        public int requestType;
        public WeakReference<UploadPhotoActivity> activityRef;
        public static final int REQUEST_CAMERA = 0x01;
        public static final int REQUEST_GALLERY = 0x02;

        public PhotoPermissionCallback(int requestCode, UploadPhotoActivity activity) {
            requestType = requestCode;
            activityRef = new WeakReference<UploadPhotoActivity>(activity);
        }

        @Override
        public void onPermissionGranted() {
            // Returns when the screen was destroyed or clearActivity already ran.
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (requestType) {
                case REQUEST_CAMERA:
                    MediaPicker.getInstance().openCamera2(activity, activity.pictureSelectorListener);
                    break;
                case REQUEST_GALLERY:
                    MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
                    break;
            }
        }

        @Override
        public void onPermissionDenied() {
        }

        public void clearActivity() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }
}
