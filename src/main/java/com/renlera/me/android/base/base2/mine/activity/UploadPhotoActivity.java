/*
 * Shows the user's album as a three-column grid and uploads new photos to it. Index 0 of photoList
 * holds a blank Attachment that the adapter renders as the upload button, and real photos follow
 * from index 1. Pages of 20 are requested through the presenter; showAlbumPhotos merges each
 * result and advances page only when the result is non-empty. The upload button opens a bottom
 * popup whose camera or gallery choice requests permissions through weakly held callbacks. A
 * picked file is uploaded, and on success it is inserted right after the button.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vip.adapter.UploadPhotoAdapter;
import app.binding2.UploadPhotoBinding;
import app.common.MediaPicker;
import app.model2.Attachment;
import app.request.IntPair;
import app.popup2.DimmedPopup;
import app.presenter6.AlbumUploadContract;
import app.presenter6.AlbumUploadPresenter;
import app.core.ToastUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.ImageReviewActivity;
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

public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, AlbumUploadContract.Presenter> implements AlbumUploadContract.View2, DimmedPopup.DimPopupCreatedListener {

    /**
     * 弹出当前图片选择器
     */
    public DimmedPopup popup;

    public Activity hostActivity;
    public UploadPhotoAdapter adapter;
    /**
     * A single reused request object: its size is fixed at pageSize, and its page is overwritten
     * from page before each load.
     */
    public IntPair pageRequest;
    public List<Attachment> photoList;

    /**
     * 权限申请回调
     */
    public PhotoPermissionCallback cameraCallback;
    /**
     * Both callbacks are created in onPopupCreated, so they stay null until the popup view exists;
     * onDestroy clears them.
     */
    public PhotoPermissionCallback galleryCallback;

    /**
     * 分页相关
     */
    public final int pageSize = 20;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and by retry, and is advanced
     * only by a non-empty result in showAlbumPhotos.
     */
    public int page = 1;
    public MiloRefreshLayout refreshLayout;

    public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_GALLERY = 2;
        public int type; // 1: camera, 2: gallery
        /**
         * The weak reference lets the permission helper hold this callback without keeping a
         * destroyed activity alive; after clear(), onGranted returns early.
         */
        public WeakReference<UploadPhotoActivity> activityRef;

        public PhotoPermissionCallback(int type, UploadPhotoActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            // The type chooses camera or gallery; any other value opens nothing.
            switch (type) {
                case TYPE_CAMERA:
                    MediaPicker.getInstance().openCamera2(activity, activity.mediaPickCallback);
                    break;
                case TYPE_GALLERY:
                    MediaPicker.getInstance().openGallery2(activity, activity.mediaPickCallback);
                    break;
            }
        }

        @Override
        public void onDenied() {
            // 保持无操作行为
        }

        public void clear() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    public static void start(Context context) {
        ActivityNavigator.launch(context, UploadPhotoActivity.class);
    }

    @Override
    public UploadPhotoBinding createBinding() {
        return UploadPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new AlbumUploadPresenter(this);
        // initLists creates pageRequest, so it must run before pageRequest.size is set.
        initLists();
        pageRequest.size = pageSize;
        loadAlbumPhotos();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hostActivity = this;
        bindBackButton();
        setupRecyclerView();
        setupPopup();
        // setupRefresh assigns refreshLayout before setupPageStateView binds it, so this order
        // matters.
        setupRefresh();
        setupPageStateView();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * Both objects are replaced, which discards any earlier list contents and request state.
     */
    public final void initLists() {
        photoList = new ArrayList<>();
        pageRequest = new IntPair();
        // 添加一个空白项，用于显示上传按钮
        photoList.add(new Attachment());
    }

    public final void bindBackButton() {
        binding.backUpView.setOnClickListener(v -> finish());
    }

    public final void setupPageStateView() {
        pageStateView.bindRefreshLayout(refreshLayout);
        pageStateView.showLoadingState();
        // Retrying from the page state view restarts from the first page.
        pageStateView.setOnClickRefreshListener(() -> {
            page = 1;
            loadAlbumPhotos();
        });
    }

    public final void setupRecyclerView() {
        RecyclerView rvAlbum = binding.albumRecyclerView;
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        rvAlbum.setLayoutManager(glm);
        adapter = new UploadPhotoAdapter(this);
        adapter.setItems(photoList);
        rvAlbum.setAdapter(adapter);
        adapter.setClickListener(this::onItemClick);
    }

    public final void setupRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Load more requests the current page value, which already points past the last
                // non-empty page.
                loadAlbumPhotos();
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page = 1;
                loadAlbumPhotos();
            }
        });
    }

    /**
     * viewType 0 is the upload placeholder; any other value is passed on as the grid position to
     * preview.
     */
    private void onItemClick(View clickView, int layoutPosition, Object data, int viewType) {
        if (viewType == 0) {
            // 显示图片选择器
            showPickerPopup();
            return;
        }
        // 打开图片预览
        openImageReviewAt(viewType);
    }

    public final void loadAlbumPhotos() {
        pageRequest.page = page;
        presenter.loadAlbumPhotos(pageRequest);
    }

    public final void setupPopup() {
        popup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    @Override
    public void onPopupCreated(View popupView, PopupWindow popupWindow) {
        // The callbacks are built together with the popup view, so the camera and gallery buttons
        // always have a callback to pass.
        cameraCallback = new PhotoPermissionCallback(PhotoPermissionCallback.TYPE_CAMERA, this);
        galleryCallback = new PhotoPermissionCallback(PhotoPermissionCallback.TYPE_GALLERY, this);

        popupView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        popupView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClick);
        popupView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * The camera needs CAMERA plus the storage permissions; the camera opens only when the helper
     * calls onGranted.
     */
    private void onShootClick(View v) {
        // 检查相机权限
        PermissionHelper.requestPermissionsFromActivity(this, cameraCallback,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSelectPicClick(View v) {
        PermissionHelper.requestPermissionsFromActivity(this, galleryCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View v) {
        popup.dismiss();
    }

    @Override
    public void showAlbumPhotos(List<Attachment> albumPhotos) {
        // page is read before it is incremented below, so a first-page response is still
        // recognised after page moves to 2.
        boolean isFirstPage = page == 1;
        // For example, page 1 returning 20 items sets page to 2. An empty or null result leaves
        // page unchanged, so the next load asks for the same page.
        boolean isAppendMode = albumPhotos != null && albumPhotos.size() > 0;
        if (isAppendMode) {
            page++;
        }

        // The layout's loading and refresh states are settled before the null check, so the
        // indicators are handled even when no list arrives.
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }

        if (albumPhotos == null) return;

        // On a first page with items, everything after the placeholder is dropped before
        // appending. A first page with no items leaves the current list as it was.
        if (isFirstPage) {
            if (albumPhotos.size() > 0) {
                Attachment firstPhoto = photoList.get(0);
                photoList.clear();
                photoList.add(firstPhoto);
            }
        }

        this.photoList.addAll(albumPhotos);
        adapter.setItems(photoList);
        pageStateView.hideState();
    }

    /**
     * Acts only while the activity is alive. It closes the popup, sends the file under the form
     * field image with a UTF-8 URL-encoded filename, and then shows the loading dialog that
     * onUploadSuccess or onUploadFailed dismisses.
     */
    public final MediaPicker.MediaPickCallback mediaPickCallback = new MediaPicker.MediaPickCallback() {


        @Override
        public void onSuccess(File file) {
            if (!UploadPhotoActivity.this.isFinishing() && !UploadPhotoActivity.this.isDestroyed()) {
                popup.dismiss();
                String mimeType = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
                RequestBody requestBody = MultipartBodyFactory.createRequestBody("-", mimeType, "updateAvatar-type", "image/", mimeType, file);

                try {
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"),
                                    requestBody);
                    MultipartBody body = builder.build();
                    presenter.uploadPhoto(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                showLoadingDialog();
            }
        }

        @Override
        public void onCancel2() {

        }

        @Override
        public void onFailure() {
            ChatLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");

        }
    };

    @Override
    public void onUploadSuccess(Attachment attachment) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Inserting at index 1 puts the newest photo first while keeping the upload placeholder at
        // index 0.
        photoList.add(1, attachment);
        adapter.setItems(photoList);
    }

    @Override
    public void onUploadFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onAlbumFailed() {
        // Only a failed first page shows the empty state; a failed later page keeps the photos
        // already shown.
        if (page == 1) {
            pageStateView.showEmptyState();
        }
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    public final void openImageReviewAt(int position) {
        ArrayList<String> imgs = new ArrayList<>();
        // The loop starts at 1 to skip the placeholder, so grid position p maps to viewer index p
        // - 1. For example, tapping position 3 opens index 2, which is photoList[3].
        for (int i = 1; i < photoList.size(); i++) {
            Attachment item = photoList.get(i);
            // Each item's mimeType field is the string handed to the viewer as its image source.
            String source = item.mimeType;
            imgs.add(source);
        }
        ImageReviewActivity.openViewer(this, imgs, position - 1);
    }

    public final void showPickerPopup() {
        popup.showAtBottomFitted(binding.rootLayout, true);
    }

    @Override
    public void onDestroy() {
        // Clearing both weak references after super.onDestroy makes late permission results return
        // without opening a picker.
        super.onDestroy();
        if (cameraCallback != null) {
            cameraCallback.clear();
        }
        if (galleryCallback != null) {
            galleryCallback.clear();
        }
    }
}
