/*
 * Shows the user's album photos in a three-column grid and lets them add a new photo from the
 * camera or gallery. Index 0 of photoList is always a blank Attachment that acts as the take-photo
 * button, so photos start at index 1. Pages are requested through the presenter with pageQuery,
 * whose first value is the page size and whose second is pageNumber, and the refresh layout drives
 * refreshing and loading more. Tapping slot 0 opens a dimmed popup, whose buttons ask for
 * permissions. Once a permission is granted, the picker is opened, and the picked file is uploaded
 * as multipart and inserted at index 1 when the upload succeeds.
 */
package com.renlera.me.android.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config6.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.home.activity.ImageReviewActivity;

import app.common.MediaPicker;
import app.account3.UploadPhotoContract;
import app.account3.UploadPhotoPresenter;
import app.core.ToastUtils;
import app.popup2.DimmedPopup;
import app.request.IntPair;
import app.model2.Attachment;
import app.binding2.UploadPhotoBinding;
import app.ui.list.UploadPhotoAdapter;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import permission.PermissionHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPhotoActivity
        extends BaseMvpActivity<UploadPhotoBinding, UploadPhotoContract.Presenter>
        implements UploadPhotoContract.View2, DimmedPopup.DimPopupCreatedListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, UploadPhotoActivity.class);
    }

    /**
     * Set to this activity in initData(Bundle); nothing in this class reads it.
     */
    public Activity activity;
    public UploadPhotoAdapter photoAdapter;
    public List<Attachment> photoList;
    /**
     * The first value holds the page size and the second holds the page number to fetch. It is
     * created in initData() and must exist before requestPhotoList runs.
     */
    public IntPair pageQuery;
    public final int pageSize = 20;
    /**
     * The next page to request. It resets to 1 on refresh and advances only when a page comes back
     * non-empty.
     */
    public int pageNumber = 1;
    public MiloRefreshLayout refreshLayout;
    /**
     * Both handlers stay null until onPopupCreated runs, which is why onDestroy checks them for
     * null.
     */
    public PermissionResultHandler cameraPermissionHandler;
    public PermissionResultHandler albumPermissionHandler;
    public DimmedPopup takePhotoPopup;

    @Override
    public void afterInitView() {
        // The presenter is built before initData() and requestPhotoList, and requestPhotoList
        // calls it.
        new UploadPhotoPresenter(this);
        // Builds the list with its placeholder at index 0 and creates pageQuery; the next line
        // writes into pageQuery, so this call must come first.
        initData();//加拍照按钮
        pageQuery.first = pageSize;
        requestPhotoList();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        activity = this;
        initBackButton();
        initRecyclerView();
        // The popup is only built here; showTakePhotoPopup displays it.
        initTakePhotoPopup();//初始化拍照或选择相册时的弹框，但是不显示
        initRefreshLayout();
        initPageStateView();
    }

    public final void initBackButton() {
        binding.backUpView.setOnClickListener(v -> finish());
    }

    public final void initRecyclerView() {
        final RecyclerView rv = binding.albumRecyclerView;
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new UploadPhotoAdapter(this);
        // The adapter starts from the same list object that showAlbumPhotos and onPhotoUploaded
        // later change.
        photoAdapter.setItems(photoList);
        rv.setAdapter(photoAdapter);
        photoAdapter.setClickListener(this::onPhotoItemClick);
    }

    public final void initRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Load-more keeps the current pageNumber, which showAlbumPhotos has already moved
                // past the last non-empty page.
                requestPhotoList();
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                pageNumber = 1;
                requestPhotoList();
            }
        });
    }

    public final void initTakePhotoPopup() {
        takePhotoPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    public final void initPageStateView() {
        // Hides the refresh layout while the loading or error state is on screen; the state view
        // shows loading until the first result arrives.
        pageStateView.setHideableViews(refreshLayout);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::onRefreshRequested);
    }

    private void onRefreshRequested() {
        pageNumber = 1;
        requestPhotoList();
    }

    public final void initData() {
        photoList = new ArrayList<>();
        pageQuery = new IntPair();
        // This blank item is the take-photo cell, and onPhotoItemClick treats position 0 as that
        // button.
        photoList.add(new Attachment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraPermissionHandler != null) {
            cameraPermissionHandler.clear();
        }
        if (albumPermissionHandler != null) {
            albumPermissionHandler.clear();
        }
    }

    @Override
    public UploadPhotoBinding createBinding() {
        return UploadPhotoBinding.inflate(getLayoutInflater());
    }

    /**
     * Copies pageNumber into pageQuery just before each request, so refresh, retry and load-more
     * all share this path.
     */
    public final void requestPhotoList() {
        pageQuery.second = pageNumber;
        presenter.loadAlbumPhotos(pageQuery);
    }

    private void onPhotoItemClick(View view, int viewType, Object o, int pos) {
        // Position 0 is the placeholder cell. Any other position is a real photo and opens
        // full-screen review.
        if (pos == 0) {
            showTakePhotoPopup();
        } else {
            openImageReview(pos);
        }
    }

    private void onShootClick(View view) {
        final Activity activity = this;
        // cameraPermissionHandler, created in onPopupCreated, gets the result and opens the camera
        // on grant.
        PermissionHelper.requestPermissionsFromActivity(this,
                cameraPermissionHandler,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSelectPicClick(View view) {
        final Activity activity = this;
        // The same as onShootClick without the camera permission. On grant, albumPermissionHandler
        // opens the gallery.
        PermissionHelper.requestPermissionsFromActivity(this,
                albumPermissionHandler,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View view) {
        takePhotoPopup.dismiss();
    }

    /**
     * Collects the mimeType field of every item after the placeholder into the list passed to
     * ImageReviewActivity. Because index 0 is skipped, the grid position is shifted down by one.
     * For example, tapping grid position 3 opens entry 2 of the passed list.
     */
    public final void openImageReview(int position) {
        String url = null;
        ArrayList<String> photoUrlList = new ArrayList<>();
        for (int i = 1; i < photoList.size(); ++i) {
            url = photoList.get(i).mimeType;
            photoUrlList.add(url);
        }
        //点击图片进行全屏浏览
        ImageReviewActivity.launch(this, photoUrlList, position - 1);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a late permission result
     * cannot reach a destroyed activity. The type field picks camera or gallery.
     */
    public static class PermissionResultHandler implements PermissionHelper.PermissionCallback {

        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_ALBUM = 2;

        public int type;
        public WeakReference<UploadPhotoActivity> activityRef;

        public PermissionResultHandler(int type, UploadPhotoActivity activity) {
            this.type = type;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {//拒绝授权

        }

        @Override
        public void onGranted() {//同意授权
            // The reference may be cleared by clear() or by garbage collection; in either case the
            // grant is ignored.
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (type) {
                case TYPE_ALBUM:
                    //调用相册
                    MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorCallback);
                    break;
                case TYPE_CAMERA:
                    MediaPicker.getInstance().openCamera2(activity, activity.pictureSelectorCallback);
                    break;
            }
        }

        /**
         * Called from the activity's onDestroy so that later grants find no activity.
         */
        public void clear() {
            if (activityRef != null) {//表示如果不是空的，则表示使用了。现在需要清空
                activityRef.clear();
            }
        }

    }

    public final MediaPicker.MediaPickCallback pictureSelectorCallback = new MediaPicker.MediaPickCallback() {

        @Override
        public void onSuccess(File mediaFile0) {
            // The picker can return after the activity is closing; skipping here avoids touching
            // the popup or the presenter.
            if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed()) {
                return;
            }
            takePhotoPopup.dismiss();
            // The name given to MultipartBodyFactory comes from the absolute path, cut at its last
            // "." by StringSlicer.substringAfterLast.
            final String name = StringSlicer.substringAfterLast(mediaFile0.getAbsolutePath(), ".", 1);
            final String type = "image/";
            final RequestBody fileRequestBody = MultipartBodyFactory.createRequestBody("-", name, "updateAvatar-type", type, name, mediaFile0);
            try {
                // The file is sent under form field "image", with the file name URL-encoded as
                // UTF-8.
                MultipartBody multipartBody = (new MultipartBody.Builder())
                        .addFormDataPart("image", URLEncoder.encode(mediaFile0.getName(), "UTF-8"), fileRequestBody)
                        .build();
                presenter.uploadAlbumPhoto(multipartBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Runs even if encoding threw. The dialog is dismissed by onPhotoUploaded or
            // onUploadFailed.
            showLoadingDialog();
        }

        @Override
        public void onCancel2() {

        }

        @Override
        public void onFailure() {
            ChatLogger.w("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

    };

    @Override
    public void showAlbumPhotos(List<Attachment> photoList) {
        // Read before pageNumber is incremented, so it reflects the page that was just requested.
        boolean isFirstPage = pageNumber == 1;
        if (photoList != null) {
            // Empty or null pages leave pageNumber unchanged, so the next load-more asks for the
            // same page again.
            if (photoList.size() > 0) {//如果数据的长度不是0，pageNumber+1
                ++pageNumber;
            }
        }
        // These two refresh-layout calls come before the null check, so they run even when the
        // result is null.
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }

        if (photoList == null) {
            return;
        }
        // A non-empty first page replaces everything but the placeholder. For example, after a
        // refresh that returns 20 photos, the list becomes the placeholder plus those 20, and
        // pageNumber becomes 2.
        if (isFirstPage && photoList.size() > 0) {//请求完页面，获取到是第一页数据，且数据不是0的时候
            Attachment albumPhoto = this.photoList.get(0);
            this.photoList.clear();
            this.photoList.add(albumPhoto);
        }
        this.photoList.addAll(photoList);
        photoAdapter.setItems(this.photoList);//添加数据
        pageStateView.hide();
    }

    @Override
    public void onLoadFailed() {
        // The error page is shown only when the first page fails. Failures on later pages keep the
        // photos already on screen.
        if (pageNumber == 1) {
            pageStateView.showNetworkError();
        }
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void onUploadFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onPhotoUploaded(Attachment photo) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Index 1 puts the new photo first, right after the take-photo placeholder.
        photoList.add(1, photo);
        photoAdapter.setItems(photoList);//添加数据
    }

    @Override
    public void onPopupCreated(View popupView, PopupWindow popupWindow) {
        // The handlers are created when the popup view exists, which is before any of its buttons
        // can be pressed.
        cameraPermissionHandler = new PermissionResultHandler(PermissionResultHandler.TYPE_CAMERA, UploadPhotoActivity.this);
        albumPermissionHandler = new PermissionResultHandler(PermissionResultHandler.TYPE_ALBUM, UploadPhotoActivity.this);
        popupView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        popupView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClick);
        popupView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    public final void showTakePhotoPopup() {
        takePhotoPopup.showAtBottomFitted(this.binding.rootLayout, true);
    }

}
