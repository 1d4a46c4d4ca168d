/*
 * Report screen that needs a user id and a position in its Intent. The user picks one of four
 * problem categories, types a description and chooses an image by camera or gallery from a bottom
 * popup, then submits through the upload presenter. initData validates the extras, wires the click
 * listeners and builds the popup; onPopupCreated creates the two permission callbacks that open
 * the picker, and photoCallback stores the picked file's path. submitReport checks type, text and
 * image in that order before sending text parts, and onUploaded shows a toast for the result and
 * closes the screen on success. PickerCallback holds the activity only through a weak reference,
 * which onDestroy clears.
 */
package com.renlera.me.android.base.base5.video.activity;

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
import app.popup2.DimmedPopup;
import app.util.EditTextUtils;
import app.binding2.ActivityReportBinding;
import permission.PermissionHelper;
import video4.UploadContract;
import video4.UploadPresenterImpl;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import mg.GlideImageLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, UploadContract.UploadPresenter> implements UploadContract.UploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {
    public static final String KEY_USER_ID = "intent_report_key_user_id";
    public static final String KEY_POSITION="intent_report_position";
    /**
     * -1 means no category has been chosen; onClick sets 1 to 4 and submitReport refuses to send
     * while it is still -1.
     */
    public int reportType = -1;
    public String userId;
    public DimmedPopup popup;
    public Activity activity;
    /**
     * Absolute path of the picked image, set only by photoCallback.onSuccess; submitReport
     * requires it to be non-empty.
     */
    public String imagePath;
    /**
     * Caller-supplied position sent with the report; -1 marks a missing extra.
     */
    public int position;

    @Override
    public void afterInitView() {
        new UploadPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra(KEY_USER_ID);
        position=getIntent().getIntExtra(KEY_POSITION,-1);
        // getIntExtra returns -1 when the position extra is absent, so a missing position and an
        // empty user id both end the screen.
        if (TextUtils.isEmpty(userId)||position==-1){
            ToastUtils.showToast(R.string.errorpleaserepeat);
            // The screen closes here, before any click listener is set or the popup is built.
            finish();
            return;
        }
        binding.backUpIcon.setOnClickListener(this);
        binding.accountProblemText.setOnClickListener(this);
        binding.productBugText.setOnClickListener(this);
        binding.otherProblemText.setOnClickListener(this);
        binding.rechargeProblemText.setOnClickListener(this);
        binding.uploadIcon.setOnClickListener(this);
        binding.reportButton.setOnClickListener(this);
        // Only constructs the DimmedPopup; showUploadPopup displays it when the upload icon is
        // tapped.
        showPopup();
    }

    /**
     * Called for the popup built in showPopup; the camera and album callbacks exist only from here
     * on, which is why onDestroy null-checks them.
     */
    @Override
    public void onPopupCreated(View popupView, PopupWindow window) {
        cameraCallback = new PickerCallback(PickerCallback.TYPE_CAMERA, this);
        albumCallback = new PickerCallback(PickerCallback.TYPE_ALBUM, this);
        popupView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        popupView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onAlbumClick);
        popupView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    public final void showPopup() {
        popup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onUploaded(boolean result) {
        if (result) {
            KeyboardUtils.hideKeyboard(binding.problemInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        // The loading dialog opened in submitReport is dismissed for both outcomes, after finish()
        // on success.
        dismissLoadingDialog();
    }

    /**
     * Launches the screen; an empty userId or a position of -1 makes it close at once with an
     * error toast.
     */
    public static void start(Context context,String userId,int position) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_USER_ID,userId);
        intent.putExtra(KEY_POSITION,position);
        context.startActivity(intent);
    }

    /**
     * Each check shows its own toast and returns before the loading dialog appears. The parts go
     * into a LinkedHashMap, which keeps the insertion order userStringId, position, type, content.
     * Numbers are sent as decimal text, e.g. reportType 3 becomes "3", and the presenter's result
     * arrives in onUploaded.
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
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
            return;
        }
        showLoadingDialog();
        Map<String, RequestBody> requestBodyMap = new LinkedHashMap<>();
        requestBodyMap.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        requestBodyMap.put("position", RequestBody.create(MediaType.parse("text/plain"), position+""));
        requestBodyMap.put("type", RequestBody.create(MediaType.parse("text/plain"), reportType + ""));
        requestBodyMap.put("content", RequestBody.create(MediaType.parse("text/plain"), content));
        presenter.upload(requestBodyMap, null);
    }


    public final void showUploadPopup() {
        // Uses the popup built during initData.
        popup.showAtBottomFitted(binding.rootView, true);
    }

    /**
     * Camera capture asks for the camera plus external storage read and write; a grant reaches
     * cameraCallback.onGranted.
     */
    private void onShootClick(View view) {
        PermissionHelper.requestPermissions(this, cameraCallback,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Gallery picking asks only for external storage read and write.
     */
    private void onAlbumClick(View view) {
        PermissionHelper.requestPermissions(this, albumCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View view) {
        popup.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each category tap selects its own text view and deselects the other three, so at most
        // one is selected and reportType matches it: account 1, product bug 2, recharge 3, other
        // 4.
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
            case R.id.iv_upLoad:
                showUploadPopup();
                break;
            case R.id.bt_report:
                submitReport();
                break;
            default:
                break;
        }
    }

    /**
     * Static class holding the activity through a WeakReference, so a pending permission request
     * does not keep a closed activity reachable; type picks camera or gallery.
     */
    public static class PickerCallback implements PermissionHelper.PermissionCallback {
        public final static int TYPE_CAMERA = 1;
        public final static int TYPE_ALBUM = 2;

        public WeakReference<ReportActivity> activityRef;

        public int type;

        public PickerCallback(int type, ReportActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * A denial is ignored; the popup option can be tapped again.
         */
        @Override
        public void onDenied() {
        }

        /**
         * Returns without action if the reference was cleared in onDestroy or collected. Otherwise
         * it opens the gallery or camera with the activity's photoCallback, and a type other than
         * the two constants does nothing.
         */
        @Override
        public void onGranted() {
            ReportActivity activity = null;

            if (null != activityRef) {
                activity = activityRef.get();
            }

            if (null == activity) {
                return;
            }

            switch (type) {
                case TYPE_ALBUM:
                    MediaPicker.getInstance().openGallery2(activity, activity.photoCallback);
                    break;

                case TYPE_CAMERA:
                    MediaPicker.getInstance().openCamera2(activity, activity.photoCallback);
                    break;
            }
        }

        /**
         * Called from onDestroy so a later grant finds no activity.
         */
        public void clearRef() {
            if (null != activityRef) {
                activityRef.clear();
            }
        }
    }

    public PickerCallback cameraCallback;

    public PickerCallback albumCallback;

    /**
     * Receives the picker's result; cancel and failure keep any image picked earlier.
     */
    public final MediaPicker.MediaPickCallback photoCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {
            //不操作
        }

        @Override
        public void onFailure() {
            //不操作
        }

        @Override
        public void onSuccess(File file) {

            // A result can arrive after the screen started closing, in which case the popup and
            // views are left alone.
            if (ReportActivity.this.isFinishing() || ReportActivity.this.isDestroyed()) {
                return;
            }
            popup.dismiss();
            // This path is what submitReport checks, and the same file is shown as a preview in
            // the upload icon.
            imagePath = file.getAbsolutePath();
            GlideImageLoader.loadPlainActivity(activity, imagePath, binding.uploadIcon);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks cover a screen that finished in initData before onPopupCreated ran.
        if (null != cameraCallback) {
            cameraCallback.clearRef();
        }
        if (null != albumCallback) {
            albumCallback.clearRef();
        }
    }
}
