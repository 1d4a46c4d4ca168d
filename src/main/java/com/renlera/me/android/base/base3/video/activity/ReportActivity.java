/*
 * Lets the user file a report about another user: choose one of four question types, describe the
 * problem and attach a photo from the camera or gallery, then submit. start passes the user id and
 * position as extras, and initData rejects a missing id or position -1 before wiring the listeners
 * and photo popup. A photo pick runs through a runtime permission request, a
 * PhotoPermissionCallback and MediaPicker, ending in imageCallback, which records certificatePath.
 * submitReport validates the form and hands text parts to the presenter; onUploadFinished reports
 * the outcome.
 */
package com.renlera.me.android.base.base3.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.binding2.ActivityReportBinding;
import app.common.KeyboardUtils;
import app.common.MediaPicker;
import app.core.ToastUtils;
import app.popup2.DimmedPopup;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import mg.GlideImageLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permission.PermissionHelper;

import videoaction.UploadContract;
import videoaction.UploadPresenterImpl;

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, UploadContract.UploadPresenter> implements UploadContract.UploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {
    public static final String USER_ID_EXTRA = "intent_report_key_user_id";
    public static final String POSITION_EXTRA = "intent_report_position";
    public Activity activity;
    public String userId;
    public int position;
    /**
     * Set to 1 through 4 by the option buttons in onClick; -1 means nothing chosen and blocks
     * submitReport.
     */
    public int questionType = -1;
    public String certificatePath;
    public DimmedPopup photoPopup;
    /**
     * Created in onPopupCreated, so both stay null until the popup content exists; onDestroy
     * checks for that.
     */
    public PhotoPermissionCallback shootCallback;
    public PhotoPermissionCallback pickCallback;

    @Override
    public void afterInitView() {
        // The created presenter is not kept here; submitReport calls the inherited presenter
        // field.
        new UploadPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        position = getIntent().getIntExtra(POSITION_EXTRA, -1);
        // On bad extras the method returns before any listener is set, so the screen stays open
        // but its buttons do nothing.
        if (TextUtils.isEmpty(userId) || position == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }
        binding.backUpIcon.setOnClickListener(this);
        binding.accountProblemText.setOnClickListener(this);
        binding.productBugText.setOnClickListener(this);
        binding.otherProblemText.setOnClickListener(this);
        binding.rechargeProblemText.setOnClickListener(this);
        binding.uploadIcon.setOnClickListener(this);
        binding.reportButton.setOnClickListener(this);
        initPhotoPopup();
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popup) {
        // Each callback holds only a weak reference to this activity, so a late permission result
        // does not keep it alive.
        shootCallback = new PhotoPermissionCallback(PhotoPermissionCallback.TYPE_CAMERA, this);
        pickCallback = new PhotoPermissionCallback(PhotoPermissionCallback.TYPE_GALLERY, this);
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onPickClick);
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    public final void initPhotoPopup() {
        photoPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onUploadFinished(boolean success) {
        if (success) {
            KeyboardUtils.hideKeyboard(binding.problemInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        dismissLoadingDialog();
    }

    /**
     * Checks run in order question type, description, certificate; the first failure shows its
     * toast and returns, so the loading dialog appears only when all three pass.
     */
    public final void submitReport() {
        if (questionType == -1) {
            ToastUtils.showToastText(getString(R.string.pleaseselectquestiontype));
            return;
        }
        String content = EditTextUtils.getTrimmedText(binding.problemInput);
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastText(getString(R.string.pleasedescribe));
            return;
        }
        if (TextUtils.isEmpty(certificatePath)) {
            ToastUtils.showToastText(getString(R.string.pleaseUploadcertificate));
            return;
        }
        showLoadingDialog();
        // LinkedHashMap keeps the parts in insertion order; each value is a text/plain body with
        // numbers turned into strings, so position 3 is sent as "3".
        Map<String, RequestBody> map = new LinkedHashMap<>();
        map.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        map.put("position", RequestBody.create(MediaType.parse("text/plain"), position + ""));
        map.put("type", RequestBody.create(MediaType.parse("text/plain"), questionType + ""));
        map.put("content", RequestBody.create(MediaType.parse("text/plain"), content));
        presenter.uploadVideo(map, null);
    }

    public final void showPhotoPopup() {
        photoPopup.showAtBottomFitted(binding.rootView, true);
    }

    private void onCancelClick(View v) {
        photoPopup.dismiss();
    }

    public final MediaPicker.MediaPickCallback imageCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {
        }

        @Override
        public void onSuccess(File file) {
            // The pick result can arrive after the activity has begun finishing; updating the
            // popup and image is then skipped.
            if (!ReportActivity.this.isFinishing() && !ReportActivity.this.isDestroyed()) {
                photoPopup.dismiss();
                certificatePath = file.getAbsolutePath();
                GlideImageLoader.loadPlainActivity(activity, certificatePath, binding.uploadIcon);
            }
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * The camera path also asks for both storage permissions; the gallery path asks for storage
     * only.
     */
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

    /**
     * Each of the four option cases leaves exactly one option selected and sets questionType to 1,
     * 2, 3 or 4 respectively.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.problemInput);
                finish();
                break;
            case R.id.tv_Account_problem:
                binding.accountProblemText.setSelected(true);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                questionType = 1;
                break;
            case R.id.tv_Product_bug:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(true);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                questionType = 2;
                break;
            case R.id.tv_Recharge_problem:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(true);
                binding.otherProblemText.setSelected(false);
                questionType = 3;
                break;
            case R.id.tv_Other_problem:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(true);
                questionType = 4;
                break;
            case R.id.iv_upLoad:
                showPhotoPopup();
                break;
            case R.id.bt_report:
                submitReport();
                break;
        }

    }

    /**
     * Clearing the weak references makes any later onGranted find no activity and return without
     * opening the camera or gallery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shootCallback != null) {
            shootCallback.clearActivityRef();
        }
        if (pickCallback != null) {
            pickCallback.clearActivityRef();
        }
    }

    /**
     * Static, so it carries no implicit reference to the activity; type chooses camera or gallery
     * in onGranted, and any other value does nothing.
     */
    public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_GALLERY = 2;
        public int type;
        public WeakReference<ReportActivity> activityRef;

        public PhotoPermissionCallback(int type, ReportActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<ReportActivity>(activity);
        }

        @Override
        public void onGranted() {
            ReportActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            switch (type) {
                case TYPE_CAMERA:
                    MediaPicker.getInstance().openCamera2(activity, activity.imageCallback);
                    break;
                case TYPE_GALLERY:
                    MediaPicker.getInstance().openGallery2(activity, activity.imageCallback);
                    break;
            }
        }

        /**
         * A denial changes nothing and leaves the photo popup open.
         */
        @Override
        public void onDenied() {
        }

        public void clearActivityRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * These are the extras initData requires; an empty userId or position -1 leaves the report
     * screen inert.
     */
    public static void start(Context from, String userId, int position) {
        Intent intent = new Intent(from, ReportActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra(POSITION_EXTRA, position);
        from.startActivity(intent);
    }

}
