/*
 * Report screen where the user picks one of four problem types, describes the problem, adds a
 * picture from the camera or gallery through a bottom popup, and submits through the upload
 * presenter. start passes the reported user's id and a position as extras, and initData wires the
 * clicks and builds the popup only when both are present. The popup's buttons request permissions
 * with PhotoPermissionCallback, which on grant opens MediaPicker with uploadCallback. That
 * callback stores imagePath and shows a preview. submitReport checks type, text and picture before
 * sending, and onUploadResult closes the screen on success.
 */
package com.renlera.me.android.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.common.KeyboardUtils;
import app.common.MediaPicker;
import app.core.ToastUtils;
import app.binding2.ActivityReportBinding;
import app.video.mvp.UploadContract;
import app.video.mvp.UploadPresenter;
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

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, UploadContract.UploadOps> implements UploadContract.UploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {
    /**
     * Intent extra keys written by start and read in initData.
     */
    public static final String KEY_USER_ID = "intent_report_key_user_id";
    public static final String KEY_POSITION = "intent_report_position";

    /**
     * -1 means no type chosen; onClick sets 1 to 4, and submitReport refuses -1.
     */
    public int questionType = -1;
    public String userId;
    public int position;
    /**
     * Absolute path of the picked picture, set only in uploadCallback.onSuccess; submitReport
     * requires it.
     */
    public String imagePath;
    public DimmedPopup takePhotoPopup;
    /**
     * Set to this in initData and used by uploadCallback to load the preview.
     */
    public Activity activity;

    /**
     * Both are created in onPopupCreated and have their references cleared in onDestroy.
     */
    public PhotoPermissionCallback cameraPermission;
    public PhotoPermissionCallback storagePermission;

    /**
     * Permission result handler that opens the camera (type 1) or the gallery (type 2) once access
     * is granted. It holds the activity only weakly, so a result that arrives after the screen is
     * gone finds no activity and returns.
     */
    public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int TYPE_TAKE_PHOTO = 1;
        public static final int TYPE_PICK_PHOTO = 2;
        public int type;
        public WeakReference<ReportActivity> activityRef;

        public PhotoPermissionCallback(int type, ReportActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {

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
            // Any other type value does nothing.
            switch (type) {
                case TYPE_TAKE_PHOTO:
                    MediaPicker.getInstance().openCamera2(activity, activity.uploadCallback);
                    break;

                case TYPE_PICK_PHOTO:
                    MediaPicker.getInstance().openGallery2(activity, activity.uploadCallback);
                    break;
            }
        }

        /**
         * Called from onDestroy so that a late grant returns early.
         */
        public void clearActivityRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * Shared by camera and gallery picks; only onSuccess does anything here.
     */
    public final MediaPicker.MediaPickCallback uploadCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onFailure() {

        }

        @Override
        public void onCancel2() {

        }

        @Override
        public void onSuccess(File outputFile2) {
            Activity current = ReportActivity.this;
            // The picker can report after the screen closed; this check keeps the popup and views
            // of a finishing or destroyed activity untouched.
            if (current != null && !current.isFinishing() && !current.isDestroyed()) {
                takePhotoPopup.dismiss();
                imagePath = outputFile2.getAbsolutePath();
                GlideImageLoader.loadPlainActivity(activity, imagePath, binding.uploadIcon);
            }
        }
    };

    // ---------------------- 对外方法 ----------------------

    public static void start(Context context, String userId, int position) {
        // Both extras are required; without them initData shows an error and finishes.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    // ---------------------- View CALL BACK----------------------
    @Override
    public void initData(Bundle savedInstanceState) {
        // uploadCallback reads this field when loading the preview.
        activity = this;
        userId = getIntent().getStringExtra(KEY_USER_ID);
        position = getIntent().getIntExtra(KEY_POSITION, -1);
        // -1 is both the default and the "missing" marker. Without both extras no listener is set
        // and takePhotoPopup stays null, so the screen closes.
        if (!TextUtils.isEmpty(userId) && position != -1) {
            binding.backUpIcon.setOnClickListener(this);
            binding.accountProblemText.setOnClickListener(this);
            binding.productBugText.setOnClickListener(this);
            binding.otherProblemText.setOnClickListener(this);
            binding.rechargeProblemText.setOnClickListener(this);
            binding.uploadIcon.setOnClickListener(this);
            binding.reportButton.setOnClickListener(this);

            createPopup();
        } else {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            finish();
        }
    }

    @Override
    public void onPopupCreated(View currentView, PopupWindow window) {
        // The literals 1 and 2 match TYPE_TAKE_PHOTO and TYPE_PICK_PHOTO. Both callbacks are made
        // here, before the popup's buttons are wired, so the click handlers below never see them
        // null.
        cameraPermission = new PhotoPermissionCallback(1, this);
        storagePermission = new PhotoPermissionCallback(2, this);
        currentView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        currentView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClick);
        currentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    public final void createPopup() {
        // The activity is passed as the creation listener, so onPopupCreated is what wires this
        // popup's view.
        takePhotoPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }


    private void onShootClick(View view) {
        // Taking a photo asks for the camera and both storage permissions; the gallery path below
        // asks for storage only.
        PermissionHelper.requestPermissionsFromActivity(this,
                cameraPermission,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSelectPicClick(View view) {
        PermissionHelper.requestPermissionsFromActivity(this,
                storagePermission,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View view) {
        takePhotoPopup.dismiss();
    }
    // ---------------------- BINDING ----------------------

    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    // ---------------------- MVP ----------------------

    @Override
    public void afterInitView() {
        new UploadPresenter(this);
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

    public final void submitReport() {
        // Checks run in the order type, description, picture; the first failure shows its toast
        // and returns before the loading dialog appears.
        if (questionType == -1) {
            ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
            return;
        }

        String problemContent = EditTextUtils.getTrimmedText(binding.problemInput);
        if (TextUtils.isEmpty(problemContent)) {
            ToastUtils.showToast(getString(R.string.pleasedescribe));
            return;
        }

        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
            return;
        }

        showLoadingDialog();

        // LinkedHashMap keeps the parts in insertion order. Numbers are sent as decimal text, so
        // position 3 becomes "3" and type 2 becomes "2".
        Map<String, RequestBody> params = new LinkedHashMap<>();
        params.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        params.put("position", RequestBody.create(MediaType.parse("text/plain"), position + ""));
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), questionType + ""));
        params.put("content", RequestBody.create(MediaType.parse("text/plain"), problemContent));

        presenter.uploadFiles(params, null);
    }


    public final void showUploadPopup() {
        // takePhotoPopup is set whenever this is reachable, because the upload icon gets its
        // listener only in the branch of initData that calls createPopup.
        takePhotoPopup.showAtBottomFitted(binding.rootView, true);
    }


    @Override
    public void onClick(View v) {
        // The four problem rows act as one radio group: each checks its own radio, clears the
        // other three and records its type from 1 to 4.
        switch (v.getId()) {
            case R.id.tv_Account_problem:
                binding.accountProblemRadio.setChecked(true);
                binding.productBugRadio.setChecked(false);
                binding.rechargeProblemRadio.setChecked(false);
                binding.otherProblemRadio.setChecked(false);
                questionType = 1;
                break;
            case R.id.tv_Product_bug:
                binding.accountProblemRadio.setChecked(false);
                binding.productBugRadio.setChecked(true);
                binding.rechargeProblemRadio.setChecked(false);
                binding.otherProblemRadio.setChecked(false);
                questionType = 2;
                break;
            case R.id.tv_Recharge_problem:
                binding.accountProblemRadio.setChecked(false);
                binding.productBugRadio.setChecked(false);
                binding.rechargeProblemRadio.setChecked(true);
                binding.otherProblemRadio.setChecked(false);
                questionType = 3;
                break;
            case R.id.tv_Other_problem:
                binding.accountProblemRadio.setChecked(false);
                binding.productBugRadio.setChecked(false);
                binding.rechargeProblemRadio.setChecked(false);
                binding.otherProblemRadio.setChecked(true);
                questionType = 4;
                break;

            case R.id.iv_upLoad:
                showUploadPopup();
                break;

            case R.id.bt_report:
                submitReport();
                break;

            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.problemInput);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak references means a permission grant delivered after destruction does
        // nothing.
        if (cameraPermission != null) {
            cameraPermission.clearActivityRef();
        }
        if (storagePermission != null) {
            storagePermission.clearActivityRef();
        }
    }
}
