/*
 * Shows the user's album as a three-column paged grid whose first cell is an add-photo entry, and
 * uploads new photos taken with the camera or picked from the gallery. Pages are asked of the
 * album presenter through requestPhotos, and pageIndex advances only when a page brings items;
 * pull-to-refresh and the retry view reset it to 1. Tapping cell 0 opens a bottom popup whose
 * shoot and pick entries request permissions. A granted callback opens the camera or gallery, and
 * the chosen file is sent as a multipart upload and on success inserted right after the add entry.
 * Tapping any other cell previews all album images starting from that one.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.UploadPhotoAdapter;

import app.binding2.UploadPhotoBinding;

import app.common.MediaPicker;

import app.core.ToastUtils;

import app.model2.Attachment;

import app.navigation.ActivityNavigator;

import app.popup2.DimmedPopup;

import app.request.IntPair;

import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;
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

import presenter2.AlbumContract;
import presenter2.AlbumPresenterImpl;

public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, AlbumContract.AlbumPresenter> implements
        AlbumContract.AlbumView, DimmedPopup.DimPopupCreatedListener {

    public Activity activity;
    public UploadPhotoAdapter adapter;
    /**
     * Index 0 holds the placeholder Attachment made in initModels, so real photos sit at index 1
     * onward; showAlbumPhotos, onPhotoUploaded and previewImages all rely on that layout.
     */
    public List<Attachment> photoList;
    public IntPair refreshModel;
    public PermissionCallback shootCallback;
    public PermissionCallback pickCallback;
    public DimmedPopup popupWindow;
    public MiloRefreshLayout refreshLayout;
    /**
     * Sent as the page size of every request; pageIndex is the 1-based page the next request asks
     * for.
     */
    public final int pageSize = 20;
    public int pageIndex = 1;
    public final MediaPicker.MediaPickCallback pictureCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File compressedFile) {
            Activity activity = UploadPhotoActivity.this;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The source popup is closed as soon as a file comes back.
            popupWindow.dismiss();
            String absolutePath = compressedFile.getAbsolutePath();
            String typeAndSubtype = StringSlicer.substringAfterLast(absolutePath, ".", 1);
            // The part of the path after its last dot is passed to the factory as the image type
            // and subtype.
            RequestBody requestFile = MultipartBodyFactory.createRequestBody("-", typeAndSubtype, "updateAvatar-type", "image/", typeAndSubtype, compressedFile);
            try {
                // The form part is named image and carries the URL-encoded file name, so a name
                // such as a b.jpg becomes a+b.jpg.
                MultipartBody requestBody = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(compressedFile.getName(), "UTF-8"), requestFile).build();
                presenter.uploadPhoto(requestBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The loading dialog shown here is dismissed by onUploadFailed or onPhotoUploaded.
            showLoadingDialog();
        }

        @Override
        public void onCancel2() {
        }

        @Override
        public void onFailure() {
            AppLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }
    };

    @Override
    public void afterInitView() {
        // The new presenter is not assigned here; requestPhotos and the upload go through the
        // inherited presenter field.
        new AlbumPresenterImpl(this);
        // initModels must run first because requestPhotos writes into refreshModel.
        initModels();
        refreshModel.pageSize = pageSize;
        requestPhotos();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        initBackButton();
        initRecyclerView();
        initPopupWindow();
        initRefreshListener();
        initRefreshLayoutState();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void onPopupCreated(View createdPopupView, PopupWindow popupWindow) {
        // Both permission callbacks are built together with the popup view, and each is tagged
        // with the source it opens.
        shootCallback = new PermissionCallback(PermissionCallback.CAMERA_SOURCE, this);
        pickCallback = new PermissionCallback(PermissionCallback.ALBUM_SOURCE, this);
        createdPopupView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        createdPopupView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onPickClick);
        createdPopupView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    @Override
    public void showAlbumPhotos(List<Attachment> photoList) {
        // This is read before pageIndex moves, so it tells whether the page is the first one of a
        // fresh load or a refresh.
        boolean needReset = pageIndex == 1;
        // An empty page leaves pageIndex unchanged, so the next load-more asks for the same page
        // again.
        if (photoList != null && photoList.size() > 0) {
            pageIndex += 1;
        }
        // The refresh layout states are handled before the null check, so they are settled even
        // when no list arrives.
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
        if (photoList == null) {
            return;
        }
        // On a first page that has items, everything except the add entry is dropped before
        // appending. For example, a refresh returning 20 photos leaves 21 entries: the add entry
        // plus those 20. An empty first page keeps the old items.
        if (needReset && photoList.size() > 0) {
            Attachment photo = this.photoList.get(0);
            this.photoList.clear();
            this.photoList.add(photo);
        }
        this.photoList.addAll(photoList);
        adapter.setItems(this.photoList);
        EmptyStateView.showContent();
    }

    @Override
    public void onUploadFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onPhotoUploaded(Attachment photo) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Index 1 puts the new photo right after the add entry, ahead of older photos.
        photoList.add(1, photo);
        adapter.setItems(photoList);
    }

    public static void start(Context context) {
        ActivityNavigator.open(context, UploadPhotoActivity.class);
    }

    public final void initBackButton() {
        binding.backUpView.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onAlbumLoadFailed() {
        // Only a first-page failure swaps the grid for the error view; a failed load-more keeps
        // the photos already shown.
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

    public final void initRefreshLayoutState() {
        EmptyStateView.attachTo(refreshLayout);
        EmptyStateView.showLoading();
        // The retry view restarts from page 1, just as pull-to-refresh does.
        EmptyStateView.setOnClickRefreshListener(() -> {
            onRefresh();
        });
    }

    private void onRefresh() {
        pageIndex = 1;
        requestPhotos();
    }

    public final void initRecyclerView() {
        RecyclerView rvAlbum = binding.albumRecyclerView;
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UploadPhotoAdapter(this);
        adapter.setItems(photoList);
        rvAlbum.setAdapter(adapter);
        adapter.setClickListener((view, type, item, position) -> onItemClick(view, type, item, position));
    }

    private void onItemClick(View root, int type, Object item, int position) {
        // Cell 0 is the add entry, so tapping it opens the source popup instead of a preview.
        if (position == 0) {
            showPickPopup();
        } else {
            previewImages(position);
        }
    }

    public final void initRefreshListener() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout view) {
                requestPhotos();
            }

            @Override
            public void onRefresh(MiloRefreshLayout view) {
                pageIndex = 1;
                requestPhotos();
            }
        });
    }

    public final void initPopupWindow() {
        popupWindow = new DimmedPopup(UploadPhotoActivity.this, R.layout.pop_take_photo, UploadPhotoActivity.this);
    }

    public final void initModels() {
        photoList = new ArrayList<>();
        refreshModel = new IntPair();
        // index 0 is the add-photo entry, real photos start at index 1
        Attachment photo = new Attachment();
        photoList.add(photo);
    }

    private void onShootClick(View v) {
        PermissionHelper.requestPermissionsFromActivity(this,
                shootCallback,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onPickClick(View v) {
        PermissionHelper.requestPermissionsFromActivity(this,
                pickCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View v) {
        popupWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shootCallback != null) {
            shootCallback.clear();
        }
        if (pickCallback != null) {
            pickCallback.clear();
        }
    }

    @Override
    public UploadPhotoBinding createBinding() {
        return UploadPhotoBinding.inflate(getLayoutInflater());
    }

    public static class PermissionCallback implements PermissionHelper.PermissionCallback {
        /**
         * source picks the camera or the gallery in onGranted; any other value opens nothing.
         */
        public static final int CAMERA_SOURCE = 0x01;
        public static final int ALBUM_SOURCE = 0x02;

        public WeakReference<UploadPhotoActivity> activityRef;
        public int source;

        public PermissionCallback(int position, UploadPhotoActivity activity) {
            source = position;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            // The reference is empty once the activity has been collected or clear() has run in
            // onDestroy, and then a late grant does nothing.
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (source) {
                case ALBUM_SOURCE:
                    MediaPicker.getInstance().openGallery2(activity, activity.pictureCallback);
                    break;
                case CAMERA_SOURCE:
                    MediaPicker.getInstance().openCamera2(activity, activity.pictureCallback);
                    break;
            }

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

    public final void requestPhotos() {
        // pageIndex is copied into the shared request model on each call, and pageSize stays at
        // the 20 set in afterInitView.
        refreshModel.pageIndex = pageIndex;
        presenter.loadAlbumPhotos(refreshModel);
    }

    public final void previewImages(int position) {
        ArrayList<String> imgList = new ArrayList<>();
        // The loop starts at 1 to skip the add entry, so grid position p maps to preview index
        // p-1; tapping position 3 opens the image at index 2. Each image string comes from the
        // photo's mimeType value.
        for (int i = 1; i < photoList.size(); i++) {
            Attachment photo = photoList.get(i);
            imgList.add(photo.mimeType);
        }
        int targetIndex = position - 1;
        ImageReviewActivity.start(this, imgList, targetIndex);
    }

    public final void showPickPopup() {
        // The popup is anchored to the root layout and shown at its bottom.
        popupWindow.showAtBottomFitted(binding.rootLayout, true);
    }
}
