/*
 * Shows the user's album as a three-column grid whose first cell opens a menu for adding a photo,
 * and loads the album page by page. The photo can be taken with the camera or chosen from the
 * gallery, and is then uploaded. afterInitView creates the presenter, the list with its entry cell
 * and the request object, then asks for page 1. showAlbumPhotos merges each page into photoList
 * and advances pageNumber only when a page has items. Tapping cell 0 opens a bottom popup whose
 * buttons request permissions through weakly held callbacks that open MediaPicker; onPhotoUploaded
 * inserts the returned attachment at index 1, right after the entry cell.
 */
package com.renlera.me.android.base.base4.mine.activity;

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
import app.binding2.UploadPhotoBinding;
import app.core.ToastUtils;
import app.model2.Attachment;
import app.popup2.DimmedPopup;
import app.request.IntPair;
import app.ui.adapter.UploadPhotoAdapter;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import presenter.AlbumContract;
import presenter.AlbumPresenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, AlbumContract.Presenter> implements AlbumContract.View2, DimmedPopup.DimPopupCreatedListener {

    private UploadPhotoAdapter photoAdapter;
    private MiloRefreshLayout refreshLayout;
    /**
     * Handed to the adapter through setItems; index 0 is always the entry cell and real photos
     * start at index 1.
     */
    private List<Attachment> photoList;
    /**
     * One request object reused for every page: size is set once to pageSize, and page is set
     * before each call.
     */
    private IntPair photoRequest;
    private final int pageSize = 20;
    /**
     * Next page to request, starting at 1; raised after each non-empty page and reset to 1 on
     * refresh or retry.
     */
    private int pageNumber = 1;
    private DimmedPopup popupWindowHelper;
    private Activity activity;

    @Override
    public void afterInitView() {
        new AlbumPresenter(this);
        // Must come before the size assignment, because it is what creates photoRequest.
        initData();
        photoRequest.size = pageSize;
        loadPhotos();
    }

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, UploadPhotoActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        bindBackButton();
        initRecyclerView();
        initPopupWindowHelper();
        initRefreshLayout();
        initRefreshHelper();
    }

    /**
     * Creates a fresh list and request; the empty Attachment added first is the entry cell that
     * onPhotoItemClick maps to the popup.
     */
    private void initData() {
        photoList = new ArrayList<>();
        photoRequest = new IntPair();
        // 第 0 项为拍照/选图入口
        photoList.add(new Attachment());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    private void bindBackButton() {
        binding.backUpView.setOnClickListener(this::onBackClicked);
    }

    private void initRecyclerView() {
        RecyclerView albumRecyclerView = binding.albumRecyclerView;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        albumRecyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new UploadPhotoAdapter(this);
        photoAdapter.setItems(photoList);
        albumRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setClickListener(this::onPhotoItemClick);
    }

    private void initRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        // Load-more asks for the current pageNumber, which already points past the last non-empty
        // page; refresh goes back to page 1, so the next non-empty result replaces the list.
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout layout) {
                loadPhotos();
            }

            @Override
            public void onRefresh(MiloRefreshLayout layout) {
                pageNumber = 1;
                loadPhotos();
            }
        });
    }

    private void initRefreshHelper() {
        // The page state view wraps the refresh layout and starts in its loading state; its retry
        // click reloads from page 1.
        pageStateView.attach(refreshLayout);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::resetAndLoad);
    }

    private void initPopupWindowHelper() {
        // DimmedPopup is given the popup layout and this listener; onPopupCreated below receives
        // the view and wires its buttons.
        popupWindowHelper = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    @Override
    public void onPopupCreated(View view, PopupWindow pw) {
        // One callback per action, each holding this activity weakly; the shoot and select clicks
        // below pass these to PermissionHelper.
        cameraCallback = new PhotoPermissionCallback(
                PhotoPermissionCallback.CAMERA_TYPE, this);

        albumCallback = new PhotoPermissionCallback(
                PhotoPermissionCallback.ALBUM_TYPE, this);

        view.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClicked);
        view.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClicked);
        view.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClicked);
    }

    @Override
    public UploadPhotoBinding createBinding() {
        return UploadPhotoBinding.inflate(getLayoutInflater());
    }

    private PhotoPermissionCallback cameraCallback;
    private PhotoPermissionCallback albumCallback;

    /**
     * The type chosen at construction decides whether a granted result opens the camera or the
     * gallery; any other type does nothing.
     */
    private static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {

        private static final int CAMERA_TYPE = 1;
        private static final int ALBUM_TYPE = 2;
        private int type;
        private WeakReference<UploadPhotoActivity> activityRef;

        PhotoPermissionCallback(int type, UploadPhotoActivity uploadPhotoActivity) {
            this.type = type;
            this.activityRef = new WeakReference<>(uploadPhotoActivity);
        }

        @Override
        public void onPermissionDenied() {
        }

        @Override
        public void onPermissionGranted() {
            UploadPhotoActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            if (type == CAMERA_TYPE) {
                MediaPicker.getInstance().openCamera2(activity, activity.pictureSelectorListener);
            } else if (type == ALBUM_TYPE) {
                MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorListener);
            }
        }

        /**
         * Clears the reference, so a permission result that arrives later finds no activity and
         * returns.
         */
        void c() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks are cleared so neither can reach this activity after it is destroyed.
        if (cameraCallback != null) {
            cameraCallback.c();
        }
        if (albumCallback != null) {
            albumCallback.c();
        }
    }

    private final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {

        @Override
        public void onFailure() {
            AppLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");

        }

        @Override
        public void onCancel2() {
        }

        // Results are ignored once the screen is finishing or destroyed; otherwise the popup
        // closes and the file is sent through uploadAlbumPhoto as the "image" part.
        @Override
        public void onSuccess(File file) {
            if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed()) {
                return;
            }
            popupWindowHelper.dismiss();

            String type = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
            RequestBody requestBody = MultipartBodyFactory.create("-", type, "updateAvatar-type", "image/", type, file);

            try {
                MultipartBody body = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), requestBody)
                        .build();
                presenter.uploadAlbumPhoto(body);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // This dialog is closed by onPhotoUploaded or onUploadPhotoError.
            showLoadingDialog();
        }
    };

    /**
     * Collects the mimeType field of every photo after the entry cell and lowers the index by one;
     * for example, grid position 3 opens the preview at image 2.
     */
    private void openPreview(int index) {
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 1; i < photoList.size(); i++) {
            imageList.add(photoList.get(i).mimeType);
        }
        ImageReviewActivity.startWithImages(UploadPhotoActivity.this, imageList, index - 1);
    }

    private void resetAndLoad() {
        pageNumber = 1;
        loadPhotos();
    }

    private void loadPhotos() {
        photoRequest.page = pageNumber;
        presenter.getAlbumPhotos(photoRequest);
    }

    /**
     * Example: page 1 returns 20 items, so pageNumber becomes 2, the list is cut back to the entry
     * cell and the 20 items are appended, and the next load-more asks for page 2. An empty page
     * leaves both the list and pageNumber unchanged.
     */
    @Override
    public void showAlbumPhotos(List<Attachment> albumList) {
        // Read before pageNumber is raised below, so it still reflects the page that was
        // requested.
        boolean isFirstPage = pageNumber == 1;
        // 收到的数据大于0，则整体页码+1
        if (albumList != null && albumList.size() > 0) {
            pageNumber++;
        }
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }

        // A null result has already ended the refresh animations above, but the list and page
        // state are left as they were.
        if (albumList == null) {
            return;
        }

        // 第一页时重置列表，第 0 项仍作为拍照/选图入口
        if (isFirstPage && albumList.size() > 0) {
            final Attachment currentAvatar = photoList.get(0);
            photoList.clear();
            photoList.add(currentAvatar);
        }

        // Later pages are appended after earlier ones, and the same list instance is handed to the
        // adapter again.
        photoList.addAll(albumList);
        photoAdapter.setItems(photoList);
        pageStateView.showContent();
    }

    private void openPopUpWindow() {
        popupWindowHelper.showAtBottomFitted(binding.rootLayout, true);
    }

    /**
     * Only a failure on page 1 switches to the error view, whose retry calls resetAndLoad;
     * failures on later pages just end the animations.
     */
    @Override
    public void onAlbumError() {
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
    public void onUploadPhotoError() {
        dismissLoadingDialog();
    }

    @Override
    public void onPhotoUploaded(Attachment attachment) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // The new photo appears first among the photos, right after the entry cell; pageNumber is
        // not changed.
        photoList.add(1, attachment);
        photoAdapter.setItems(photoList);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPhotoItemClick(View v, int viewType, Object data, int position) {
        // Position 0 is the entry cell and opens the popup; every other position previews that
        // photo.
        if (position == 0) {
            openPopUpWindow();
        } else {
            openPreview(position);
        }
    }

    private void onShootClicked(View v) {
        // Taking a photo asks for the camera permission as well as both storage permissions; the
        // gallery button below asks only for storage.
        PermissionHelper.requestPermissionsFromActivity(this,
                cameraCallback,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSelectPicClicked(View v) {
        PermissionHelper.requestPermissionsFromActivity(this,
                albumCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClicked(View v) {
        // Cancel only closes the popup; the permission callbacks are kept for the next time it
        // opens.
        popupWindowHelper.dismiss();
    }
}
