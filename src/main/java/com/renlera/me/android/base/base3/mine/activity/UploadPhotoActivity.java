/*
 * Shows the user's album photos in a three-column grid with paging, and uploads new photos taken
 * with the camera or picked from the gallery. Index 0 of photoList is kept as an empty Attachment
 * that acts as an add tile. Tapping it opens a bottom popup whose buttons request permissions
 * through PhotoPermissionCallback, which then opens the camera or the gallery with
 * pictureListener. The chosen file goes to the presenter, and showUploadedPhoto inserts the
 * returned photo right after the add tile. Paging state lives in pageNumber and photoRequest:
 * showPhotos advances it, and a refresh or a retry from the page-state view resets it to page 1.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter8.UploadPhotoAdapter;
import app.binding2.UploadPhotoBinding;
import app.common.MediaPicker;
import app.core.ToastUtils;
import app.model2.Attachment;
import app.popup2.DimmedPopup;
import app.presenter.PhotoAlbumContract;
import app.presenter.PhotoAlbumPresenter;
import app.request.IntPair;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.activity.ImageReviewActivity;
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

public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, PhotoAlbumContract.Presenter> implements PhotoAlbumContract.View2, DimmedPopup.DimPopupCreatedListener {

    private Activity activity;
    /**
     * Index 0 holds the add tile and real photos start at index 1, which is why previewPhoto and
     * showUploadedPhoto offset positions by one.
     */
    private List<Attachment> photoList;
    private DimmedPopup pictureSelectPopup;
    private UploadPhotoAdapter photoAdapter;
    private MiloRefreshLayout refreshLayout;
    /**
     * Both permission callbacks are created in onPopupCreated, so they exist once the popup's view
     * does, and both are cleared in onDestroy.
     */
    private PhotoPermissionCallback cameraCallback;
    private PhotoPermissionCallback galleryCallback;
    /**
     * One request object is reused for every load: size is set once to pageSize, and page is
     * rewritten from pageNumber before each call.
     */
    private IntPair photoRequest;

    public static void start(Context context) {
        ActivityNavigator.start(context, UploadPhotoActivity.class);
    }

    @Override
    public UploadPhotoBinding createBinding() {
        return UploadPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        // initData() must run before size is assigned, because it creates photoRequest and the
        // photo list with its add tile.
        new PhotoAlbumPresenter(this);
        initData();
        photoRequest.size = pageSize;
        requestPhotos();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        initBackClick();
        initRecycler();
        initPopup();
        initRefresh();
        initPageStateView();
    }

    @Override
    public void onPopupCreated(View pop, PopupWindow popupWindow) {
        cameraCallback = new PhotoPermissionCallback(PhotoPermissionCallback.CAMERA_REQUEST, this);
        galleryCallback = new PhotoPermissionCallback(PhotoPermissionCallback.GALLERY_REQUEST, this);
        // Each popup button goes to a handler below, which passes the matching callback to
        // PermissionHelper.
        pop.findViewById(R.id.fl_shoot).setOnClickListener(this::onCameraClick);
        pop.findViewById(R.id.fl_selectPic).setOnClickListener(this::onGalleryClick);
        pop.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }


    /**
     * Handles a camera or gallery result. It dismisses the popup, builds a single form part named
     * image with a URL-encoded file name, and asks the presenter to upload it. It then shows the
     * loading dialog, which showUploadedPhoto or showUploadError later dismisses.
     */
    private final MediaPicker.MediaPickCallback pictureListener = new MediaPicker.MediaPickCallback() {
        @Override
        public void onFileSelected(File file) {
            if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed()) {
                return;
            }
            pictureSelectPopup.dismiss();
            String suffix = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
            RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", suffix, "updateAvatar-type",
                    "image/", suffix, file);
            try {
                MultipartBody requestBody = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                        .build();
                presenter.uploadPhoto(requestBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showLoadingDialog();
        }

        @Override
        public void onResultFailed() {
            ChatLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel() {
        }
    };

    private static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
        private static final int CAMERA_REQUEST = 1;//请求权限1-相机
        private static final int GALLERY_REQUEST = 2;//请求权限2-相册
        private WeakReference<UploadPhotoActivity> activityRef;
        /**
         * CAMERA_REQUEST opens the camera and GALLERY_REQUEST opens the gallery; any other value
         * makes onGranted do nothing.
         */
        private int requestType;

        public PhotoPermissionCallback(int requestType, UploadPhotoActivity activity) {
            this.requestType = requestType;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onGranted() {
            // Returns quietly when the activity has been collected or its reference was cleared in
            // onDestroy.
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (requestType) {
                case CAMERA_REQUEST:
                    MediaPicker.getInstance().openCamera2(activity, activity.pictureListener);
                    break;
                case GALLERY_REQUEST:
                    MediaPicker.getInstance().openGallery2(activity, activity.pictureListener);
                    break;
            }
        }

        public void clearRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * Page to request next, starting at 1. showPhotos increments it only when a page brings items,
     * so an empty page is requested again on the next load more.
     */
    private int pageNumber = 1;
    private final int pageSize = 20;

    /**
     * 请求相册图片
     */
    private void requestPhotos() {
        photoRequest.page = pageNumber;
        presenter.loadAlbumPhotos(photoRequest);
    }

    @Override
    public void showAlbumError() {
        // The full-page error is shown only when the first page fails; a failure on a later page
        // leaves the loaded photos visible.
        if (pageNumber == 1) {
            pageStateView.showError();
        }
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void showPhotos(List<Attachment> photoBeans) {
        // Captured before pageNumber is incremented, because after the increment the code could no
        // longer tell that this response was page 1.
        boolean isFirstPage = pageNumber == 1;
        if (photoBeans != null && photoBeans.size() > 0) {
            pageNumber++;
        }
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
        if (photoBeans == null) {
            return;
        }
        // A non-empty first page replaces everything after the add tile, while an empty first page
        // leaves the list as it is. Example: a refresh with 5 photos shown that returns 3 leaves
        // the tile plus those 3 photos.
        if (isFirstPage && photoBeans.size() > 0) {
            // keep the leading "add photo" placeholder when replacing the list
            Attachment topUdb = photoList.get(0);
            photoList.clear();
            photoList.add(topUdb);
        }
        photoList.addAll(photoBeans);
        photoAdapter.setItems(photoList);
        pageStateView.showContent();
    }

    @Override
    public void showUploadError() {
        dismissLoadingDialog();
    }

    @Override
    public void showUploadedPhoto(Attachment attachment) {
        // Both upload outcomes dismiss the dialog shown by pictureListener. On success the new
        // photo goes to index 1, directly after the add tile and ahead of older photos.
        dismissLoadingDialog();
        ToastUtils.showRes(R.string.uploadSuccess);
        // 在索引为1的位置插入新元素
        photoList.add(1, attachment);
        // 通知适配器更新UI
        photoAdapter.setItems(photoList);
    }

    /*--------------------------------------------------------------------------------------------*/
    /*                                         以下事件                                             */
    /*--------------------------------------------------------------------------------------------*/
    private void initBackClick() {
        binding.backUpView.setOnClickListener(view -> finish());
    }

    private void initPageStateView() {
        pageStateView.attach(refreshLayout);
        pageStateView.showLoading();
        // A retry from the error page restarts at page 1, the same as pull-to-refresh.
        pageStateView.setOnClickRefreshListener(this::resetAndLoad);
    }

    private void resetAndLoad() {
        pageNumber = 1;
        requestPhotos();
    }

    private void initRecycler() {
        RecyclerView albumRecyclerView = binding.albumRecyclerView;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        albumRecyclerView.setLayoutManager(layoutManager);
        photoAdapter = new UploadPhotoAdapter(this);
        photoAdapter.setItems(photoList);
        albumRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setClickListener(this::onItemClick);
    }

    private void onItemClick(View clickView, int clickType, Object item, int position) {
        // Position 0 is the add tile and opens the source popup; any other position opens the
        // preview.
        if (position == 0) {
            showPopup();
        } else {
            previewPhoto(position);
        }
    }

    private void previewPhoto(int position) {
        ArrayList<String> mimeTypes = new ArrayList<>();
        // The loop starts at 1 to skip the add tile, so adapter position p maps to preview index p
        // - 1. For example, tapping position 3 opens the preview at index 2. The mimeType value of
        // each photo is what is handed to ImageReviewActivity.
        for (int i = 1; i < photoList.size(); i++) {
            Attachment photoBean = photoList.get(i);
            mimeTypes.add(photoBean.mimeType);
        }
        ImageReviewActivity.start(this, mimeTypes, position - 1);
    }

    private void initRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
                @Override
                public void onLoadMore(MiloRefreshLayout refreshLayout) {
                    // Load more requests the current pageNumber, which showPhotos has already
                    // moved past the last non-empty page.
                    requestPhotos();
                }
                @Override
                public void onRefresh(MiloRefreshLayout refreshLayout) {
                    pageNumber = 1;
                    requestPhotos();
                }
            });
    }

    private void initPopup() {
        pictureSelectPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    private void initData() {
        photoList = new ArrayList<>();
        photoRequest = new IntPair();
        // An empty Attachment that serves as the add tile at index 0.
        photoList.add(new Attachment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraCallback != null) {
            cameraCallback.clearRef();
        }
        if (galleryCallback != null) {
            galleryCallback.clearRef();
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /*                                         以下点击                                             */
    /*--------------------------------------------------------------------------------------------*/

    private void showPopup() {
        pictureSelectPopup.showAtBottomFitted(binding.rootLayout, true);
    }

    private void onCameraClick(View v) {
        // Taking a photo also asks for both storage permissions, while the gallery button asks
        // only for the storage pair.
        String perm1 = Manifest.permission.CAMERA;
        String perm2 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String perm3 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionHelper.requestPermissionsFromActivity(this, cameraCallback, perm1, perm2, perm3);
    }

    private void onGalleryClick(View v) {
        String perm1 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String perm2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionHelper.requestPermissionsFromActivity(this, galleryCallback, perm1, perm2);
    }

    private void onCancelClick(View v) {
        pictureSelectPopup.dismiss();
    }
}
