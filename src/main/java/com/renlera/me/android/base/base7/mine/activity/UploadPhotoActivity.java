/*
 * Shows the user's album as a paged three-column grid and uploads new photos into it. Index 0 of
 * imageList is kept as an empty Attachment that acts as the add tile. Tapping it opens a dimmed
 * bottom popup offering camera, gallery or cancel, and any other tile opens the viewer over the
 * real photos. Pages are fetched through the presenter with pageRequest and currentPage, and
 * results arrive in showAlbumPhotos or showAlbumError, which also wind down the refresh layout. A
 * picked or shot file is posted as a part named "image", and onPhotoUploaded inserts the returned
 * entry right after the add tile.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter3.UploadPhotoAdapter;
import app.binding2.UploadPhotoBinding;
import app.common.MediaPicker;
import app.core.ToastUtils;
import app.model2.Attachment;
import app.request.IntPair;
import app.payment.UploadPhotoContract;
import app.payment.UploadPhotoPresenter;
import app.popup2.DimmedPopup;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.ImageReviewActivity;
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

/**
 * Activity for managing album photos.
 */
public class UploadPhotoActivity extends BaseMvpActivity<UploadPhotoBinding, UploadPhotoContract.UploadPhotoPresenterApi> implements UploadPhotoContract.UploadPhotoView, DimmedPopup.DimPopupCreatedListener {

    public UploadPhotoAdapter imageAdapter;
    public MiloRefreshLayout refreshLayout;
    /**
     * The album list, with the add-tile placeholder at index 0 followed by the loaded photos.
     */
    public List<Attachment> imageList;
    public DimmedPopup popupHelper;
    /**
     * Carries the page size, set once in afterInitView, and the page number, copied from
     * currentPage before each request.
     */
    public IntPair pageRequest;
    public final int pageSize = 20; // Number of images per page for refresh
    /**
     * Starts at 1 and is reset to 1 by pull-to-refresh and by the retry button. It advances only
     * when a page returns at least one photo.
     */
    public int currentPage = 1; // Current page index for data fetching operations
    public Activity activity;
    public PhotoPermissionHandler takePhotoHandler;
    public PhotoPermissionHandler albumHandler;

    /**
     * Shared by the camera and gallery paths, so both upload the same way.
     */
    public final MediaPicker.MediaPickCallback pictureCallback = new MediaPicker.MediaPickCallback() {

        @Override
        public void onSuccess(final File file) {
            if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed()) {
                return;
            }
            // The popup is closed before the request is built.
            popupHelper.dismiss();
            String magicStr = "-";
            // The text after the last '.' in the path is used as both the suffix and the file name
            // for the request body.
            String suffix = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
            String fileName = suffix;
            String fileTypeKey = "updateAvatar-type";
            String fileType = "image/";
            RequestBody resultBody = MultipartBodyFactory.createRequestBody(magicStr, suffix, fileTypeKey, fileType, fileName, file);
            try {
                final String fileKey = "image";
                // UTF-8 is supported on every Java platform, so the catch only satisfies the
                // checked signature.
                final String encodedIdentifier = URLEncoder.encode(file.getName(), "UTF-8");
                MultipartBody resultMultipart = new MultipartBody.Builder()
                        .addFormDataPart(fileKey, encodedIdentifier, resultBody)
                        .build();
                presenter.uploadAlbumPhoto(resultMultipart);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Shown after the presenter call, and also when the catch ran. onPhotoUploaded or
            // showUploadError dismisses it.
            showLoadingDialog();
        }

        @Override
        public void onFailure() {
            ChatLogger.log("UploadPhotoActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel2() {
        }
    };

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
        // The no-arg initData must run before pageRequest is touched, because it creates
        // pageRequest, imageList and the placeholder. The first page is requested afterwards.
        new UploadPhotoPresenter(this);
        initData();
        pageRequest.pageSize = pageSize;
        requestPhotos();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        bindBackButton();
        // setupRecyclerView passes the adapter whatever imageList holds at this point.
        setupRecyclerView();
        initPopup();
        // setupRefreshLayout must precede initEmptyView, which attaches the page-state view to
        // refreshLayout.
        setupRefreshLayout();
        initEmptyView();
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
        // Both handlers are created with the popup content. The shoot and select buttons that use
        // them exist only from then on.
        takePhotoHandler = new PhotoPermissionHandler(1, this);
        albumHandler = new PhotoPermissionHandler(2, this);
        contentView.findViewById(R.id.fl_shoot)
                .setOnClickListener(this::onShootClicked);
        contentView.findViewById(R.id.fl_selectPic)
                .setOnClickListener(this::onSelectPicClicked);
        contentView.findViewById(R.id.fl_cancel)
                .setOnClickListener(this::onCancelClicked);
    }

    @Override
    public void showAlbumPhotos(List<Attachment> newPhotos) {
        // Computed before currentPage advances. For example, page 1 returning 20 photos sets
        // needReset true, advances currentPage to 2, and replaces the old photos with the new 20.
        boolean needReset = currentPage == 1;
        if (newPhotos != null && newPhotos.size() > 0) {
            currentPage++;
        }
        // This wind-down runs even for a null result, before the null check below returns.
        boolean shouldStopRefresh = refreshLayout.isLoadingData();
        if (shouldStopRefresh) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
        if (newPhotos == null) {
            return;
        }
        // The reset keeps the add tile at index 0. An empty first page leaves the grid's existing
        // photos in place.
        if (needReset && newPhotos.size() > 0) {
            Attachment attachment = imageList.get(0);
            imageList.clear();
            imageList.add(attachment);
        }
        imageList.addAll(newPhotos);
        imageAdapter.setItems(imageList);
        pageStateView.showContent();
    }

    @Override
    public void showAlbumError() {
        // The full-screen error appears only for the first page; a failed later page keeps the
        // grid already shown.
        if (currentPage == 1) {
            pageStateView.showError();
        }
        boolean shouldStopRefresh = refreshLayout.isLoadingData();
        if (shouldStopRefresh) {
            refreshLayout.autoLoadMore();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void showUploadError() {
        dismissLoadingDialog();
    }

    @Override
    public void onPhotoUploaded(Attachment entity) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Index 1 places the new photo first, right after the add tile.
        imageList.add(1, entity);
        imageAdapter.setItems(imageList);
    }

    public final void bindBackButton() {
        binding.backUpView.setOnClickListener(this::closeActivity);
    }

    private void closeActivity(View view) {
        finish();
    }

    public final void initEmptyView() {
        pageStateView.attachTo(refreshLayout);
        pageStateView.showLoading();
        // Retry resets to page 1, so the next result trims the list like a refresh.
        pageStateView.setOnClickRefreshListener(this::resetAndRequest);
    }


    private void resetAndRequest() {
        currentPage = 1;
        requestPhotos();
    }

    public final void setupRecyclerView() {
        RecyclerView recyclerView = binding.albumRecyclerView;
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new UploadPhotoAdapter(this);
        imageAdapter.setItems(imageList);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setClickListener(this::onItemClicked);
    }

    public final void setupRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {

            @Override
            public void onLoadMore(MiloRefreshLayout pullLayout) {
                // Uses currentPage as already advanced by the last non-empty page.
                requestPhotos();
            }

            @Override
            public void onRefresh(MiloRefreshLayout pullLayout) {
                // Back to page 1, so showAlbumPhotos replaces the photos rather than appending.
                currentPage = 1;
                requestPhotos();
            }

        });
    }

    public final void initPopup() {
        popupHelper = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    public final void initData() {
        imageList = new ArrayList<>();
        pageRequest = new IntPair();
        // The empty Attachment that occupies index 0 as the add tile.
        imageList.add(new Attachment());
    }

    private void onItemClicked(View view, int viewType, Object data, int position) {
        // Position 0 is the add tile; every other position is a photo.
        if (position == 0) {
            showTakePhotoPopup();
        } else {
            previewImage(position);
        }
    }

    private void onShootClicked(View view) {
        // The camera path asks for CAMERA along with both storage permissions.
        PermissionHelper.requestPermissionsFromActivity(this, takePhotoHandler,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void onSelectPicClicked(View view) {
        PermissionHelper.requestPermissionsFromActivity(this, albumHandler,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void onCancelClicked(View view) {
        popupHelper.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (takePhotoHandler != null) takePhotoHandler.clearReference();
        if (albumHandler != null) albumHandler.clearReference();
    }

    public final void requestPhotos() {
        pageRequest.page = currentPage;
        presenter.getAlbumPhotos(pageRequest);
    }

    public final void previewImage(int position) {
        ArrayList<String> imageUrls = new ArrayList<>();
        // Skips the add tile. For example, tapping position 3 opens the viewer at index 2, which
        // holds imageList[3].
        for (int i = 1; i < imageList.size(); ++i) {
            imageUrls.add(imageList.get(i).path);
        }
        int currentPosition = position - 1;
        ImageReviewActivity.launch(this, imageUrls, currentPosition);
    }

    public final void showTakePhotoPopup() {
        popupHelper.showAtBottomFitted(binding.rootLayout, true);
    }

    /**
     * requestType 1 opens the camera and 2 opens the gallery; any other value does nothing on a
     * grant. The activity is held weakly.
     */
    public static class PhotoPermissionHandler implements PermissionHelper.PermissionCallback {
        public static final int CAMERA_REQUEST = 1;
        public static final int ALBUM_REQUEST = 2;

        public int requestType;
        public WeakReference<UploadPhotoActivity> activityRef;

        public PhotoPermissionHandler(int requestType, UploadPhotoActivity activity) {
            this.requestType = requestType;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            // Returns when the reference was cleared in onDestroy or the activity has been
            // collected.
            if (activity == null) return;

            switch (requestType) {
                case CAMERA_REQUEST:
                    MediaPicker.getInstance().openCamera2(activity, activity.pictureCallback);
                    break;
                case ALBUM_REQUEST:
                    MediaPicker.getInstance().openGallery2(activity, activity.pictureCallback);
                    break;
            }
        }

        @Override
        public void onDenied() {
        }

        public void clearReference() {
            if (activityRef != null) activityRef.clear();
        }
    }

}
