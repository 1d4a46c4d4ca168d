/*
 * Collects a problem report with a category, a description and a picked image, then sends it
 * through the presenter. start() passes a user id and a position, and initData checks them, wires
 * the click handlers and builds the photo popup. Tapping a category sets reportType, and the
 * upload icon opens the popup. Its shoot and gallery entries request permissions through
 * PickerCallback, which on grant opens MediaPicker with uploadCallback, and the picked file
 * becomes certificatePath. submitReport validates everything and sends text parts, and
 * onUploadResult closes the screen on success.
 */
package com.renlera.me.android.base.base7.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import video.ReportContract;
import video.UploadPresenterImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.EditTextUtils;

import app.core.ToastUtils;

import mg.GlideImageLoader;

import permission.PermissionHelper;

import app.popup2.DimmedPopup;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.binding2.ActivityReportBinding;

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, ReportContract.UploadPresenter>
        implements ReportContract.UploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {

    /**
     * Extra keys shared by start() and initData; both sides must use the same constants.
     */
    public static final String KEY_USER_ID = "intent_report_key_user_id";
    public static final String KEY_POSITION = "intent_report_position";

    public String userId;
    public int position;
    public Activity activity;
    /**
     * -1 means no category is chosen. onClick sets 1 to 4, and submitReport refuses to send while
     * it is still -1.
     */
    public int reportType = -1;

    /**
     * Absolute path of the picked image; it stays unset until uploadCallback succeeds, and
     * submitReport requires it.
     */
    public String certificatePath;


    public DimmedPopup popup;


    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The constructed object is not kept here; submitReport calls through the inherited
        // presenter field.
        new UploadPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        activity = this;
        userId = getIntent().getStringExtra(KEY_USER_ID);
        // -1 is the default for a missing value, so a caller passing position -1 is treated as
        // absent.
        position = getIntent().getIntExtra(KEY_POSITION, -1);

        // On missing extras only a toast appears: no listener is wired, no popup is built, and the
        // activity stays open.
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

        showPopup();
    }

    public final void showPopup() {
        popup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    /**
     * Created in onPopupCreated, so they stay null until the popup content exists; onDestroy
     * checks for that.
     */
    public PickerCallback cameraCallback;
    public PickerCallback storageCallback;

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
        cameraCallback = new PickerCallback(PickerCallback.TYPE_CAMERA, this);
        storageCallback = new PickerCallback(PickerCallback.TYPE_STORAGE, this);

        contentView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClick);
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * Shared by camera and gallery picks. The result can arrive after the activity has begun
     * finishing, so the checks guard the popup dismiss and the image load. Cancel and failure
     * change nothing.
     */
    public final MediaPicker.MediaPickCallback uploadCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            if (ReportActivity.this != null && !ReportActivity.this.isFinishing() && !isDestroyed()) {
                popup.dismiss();
                certificatePath = file.getAbsolutePath();
                GlideImageLoader.loadPlainActivity(activity, certificatePath, binding.uploadIcon);
            }
        }

        @Override public void onCancel2() { }
        @Override public void onFailure() { }
    };

    private void onShootClick(View view) {
        // Capturing a photo asks for the camera and both storage permissions; cameraCallback
        // decides what happens on grant.
        PermissionHelper.requestPermissionsFromActivity(this, cameraCallback,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Picking from the gallery asks only for the storage permissions.
     */
    private void onSelectPicClick(View view) {
        PermissionHelper.requestPermissionsFromActivity(this, storageCallback,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View view) {
        popup.dismiss();
    }


    /**
     * The extras put here are exactly the ones initData reads.
     */
    public static void start(Context context, String userId, int position) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void onUploadResult(boolean success) {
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
     * Checks run in the order category, description, certificate. The first one that fails shows
     * its toast and stops, so the loading dialog appears only when all three pass.
     */
    public final void submitReport() {
        if (reportType == -1) {
            ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
            return;
        }

        String content = EditTextUtils.getTrimmedText(binding.problemInput);
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.pleasedescribe));
            return;
        }

        if (TextUtils.isEmpty(certificatePath)) {
            ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
            return;
        }

        showLoadingDialog();
        // LinkedHashMap keeps the parts in insertion order. Numbers are sent as text, so
        // reportType 3 becomes "3".
        Map<String, RequestBody> params = new LinkedHashMap<>();
        params.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        params.put("position", RequestBody.create(MediaType.parse("text/plain"), position + ""));
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), reportType + ""));
        params.put("content", RequestBody.create(MediaType.parse("text/plain"), content));
        presenter.uploadImages(params, null);
    }

    public final void onUploadClick() {
        popup.showAtBottomFitted(binding.rootView, true);
    }

    @Override
    public void onClick(View view) {
        // Each category case selects exactly one of the four text views and sets reportType to
        // match, so the highlighted view and the sent type always agree.
        switch (view.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.problemInput);
                finish();
                break;

            case R.id.iv_upLoad:
                onUploadClick();
                break;

            case R.id.tv_Account_problem:
                binding.accountProblemText.setSelected(true);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                reportType = 1;
                break;

            case R.id.tv_Product_bug:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(true);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                reportType = 2;
                break;

            case R.id.tv_Recharge_problem:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(true);
                binding.otherProblemText.setSelected(false);
                reportType = 3;
                break;

            case R.id.tv_Other_problem:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(true);
                reportType = 4;
                break;

            case R.id.bt_report:
                submitReport();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak references means a permission result that arrives after destruction
        // finds no activity and does nothing.
        if (cameraCallback != null) cameraCallback.clearActivity();
        if (storageCallback != null) storageCallback.clearActivity();
    }

    /**
     * Holds the activity only through a WeakReference, so a pending permission request does not
     * keep the activity reachable; type picks camera or gallery on grant.
     */
    public static class PickerCallback implements PermissionHelper.PermissionCallback {
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_STORAGE = 2;

        public int type;
        public WeakReference<ReportActivity> activityRef;

        public PickerCallback(int type, ReportActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            // onDestroy or garbage collection can empty activityRef, and a missing activity ends
            // the callback without doing anything.
            ReportActivity act = (activityRef != null) ? activityRef.get() : null;
            if (act == null) return;

            if (type == TYPE_CAMERA) {
                MediaPicker.getInstance().openCamera2(act, ReportActivity.getUploadCallback(act));
            } else if (type == TYPE_STORAGE) {
                MediaPicker.getInstance().openGallery2(act, ReportActivity.getUploadCallback(act));
            }
        }

        @Override
        public void onDenied() {
        }

        public void clearActivity() {
            if (activityRef != null) activityRef.clear();
        }
    }


    /**
     * Static accessors for instance fields; PickerCallback uses getUploadCallback to give the
     * picker this activity's callback.
     */
    public static MediaPicker.MediaPickCallback getUploadCallback(ReportActivity activity) {
        return activity.uploadCallback;
    }
    public static DimmedPopup getPopup(ReportActivity activity) {
        return activity.popup;
    }
    public static Activity getActivity(ReportActivity activity) {
        return activity.activity;
    }
    public static ViewBinding getBinding(ReportActivity activity) {
        return activity.binding;
    }
    public static void setCertificatePath(ReportActivity activity, String path) {
        activity.certificatePath = path;
    }
    public static String getCertificatePath(ReportActivity activity) {
        return activity.certificatePath;
    }
}
