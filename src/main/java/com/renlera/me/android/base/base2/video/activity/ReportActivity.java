/*
 * Collects a report about a user. The caller passes a user id and a position; the user picks one
 * of four problem types, writes a description and picks a photo. Tapping the upload icon opens a
 * dimmed popup whose camera and gallery buttons first request permissions through
 * PermissionHelper. On grant, MediaPicker opens and returns the file to photoCallback, which
 * stores imagePath and shows a preview. submitReport validates the input, builds text request
 * parts and calls presenter.uploadFile, and setUploadResult closes the screen on success.
 */
package com.renlera.me.android.base.base2.video.activity;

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

import mg.GlideImageLoader;

import permission.PermissionHelper;

import video6.UploadContract;
import video6.UploadPresenterImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 举报
 */
public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, UploadContract.UploadPresenter>
        implements UploadContract.UploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {

    public Activity activity;
    public DimmedPopup photoPopup;
    /**
     * Absolute path of the picked image, set only by photoCallback; submitReport refuses to send
     * while it is empty.
     */
    public String imagePath;

    public String userId;
    /**
     * Read with -1 as the default, and initView rejects -1, so a caller cannot use -1 as a real
     * position.
     */
    public int position;

    /**
     * Created only when the popup content is built in onPopupCreated, so both stay null until
     * then; onDestroy checks for that.
     */
    public PhotoPermissionHandler cameraHandler;
    public PhotoPermissionHandler galleryHandler;

    public static final String EXTRA_USER_ID = "intent_report_key_user_id";
    public static final String EXTRA_POSITION = "intent_report_position";

    /**
     * initView rejects an empty userId or a position of -1 passed here.
     */
    public static void launch (Context context, String userId, int position) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    //问题类型 (1 账号问题 2 Bug相关，3 充值问题，4 其他)
    public int reportType = -1;


    @Override
    public void initPresenter () {
        new UploadPresenterImpl(this);
    }

    @Override
    public void initView (Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // On missing extras only a toast is shown, and no listeners or popup are set up, so the
        // screen stays open but responds to none of its buttons.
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

        initPopup();

    }

    public final void initPopup() {
        // The popup hands its content view to onPopupCreated, where the permission handlers and
        // button listeners are created.
        photoPopup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
        // 初始化权限处理器
        cameraHandler = new PhotoPermissionHandler(PhotoPermissionHandler.TYPE_CAMERA, this);
        galleryHandler = new PhotoPermissionHandler(PhotoPermissionHandler.TYPE_GALLERY, this);

        contentView.findViewById(R.id.fl_shoot).setOnClickListener(v -> onCameraClick(v));
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> onGalleryClick(v));
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(v -> onCancelClick(v));
    }


    private void onCameraClick(View v) {
        // The camera path asks for storage access as well as the camera; the gallery path asks for
        // storage only.
        PermissionHelper.requestPermissions(this, cameraHandler,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onGalleryClick(View v) {
        PermissionHelper.requestPermissions(this, galleryHandler,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View v) {
        photoPopup.dismiss();
    }

    /**
     * 权限处理器
     */
    public static class PhotoPermissionHandler implements PermissionHelper.PermissionCallback {
        // 定义类型常量
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_GALLERY = 2;

        public int type;
        /**
         * Held weakly, so a pending permission callback does not keep a closed activity reachable;
         * onGranted returns early once the referent is gone or cleared.
         */
        public WeakReference<ReportActivity> activityRef;

        public PhotoPermissionHandler(int type, ReportActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            ReportActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;

            switch (type) {
                case TYPE_CAMERA:
                    // Both pickers deliver to the same photoCallback, so camera and gallery
                    // results are handled identically.
                    MediaPicker.getInstance().openCamera2(activity, activity.photoCallback);
                    break;
                case TYPE_GALLERY:
                    MediaPicker.getInstance().openGallery2(activity, activity.photoCallback);
                    break;
            }
        }

        @Override
        public void onDenied() {
        }

        /**
         * Called from onDestroy, so a grant that arrives afterwards does nothing.
         */
        public void clearReference() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public ActivityReportBinding  createBinding () {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setUploadResult (boolean suc) {
        // On success the keyboard is hidden before finish; the loading dialog opened in
        // submitReport is dismissed on both outcomes.
        if (suc) {
            KeyboardUtils.hideSoftInput(binding.problemInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        dismissLoadingDialog();
    }

    public final void submitReport () {
        // Checks run in a fixed order: type, then trimmed description, then image. The first
        // failure shows its toast and nothing is sent.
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
        // 提交举报
        showLoadingDialog();
        // LinkedHashMap keeps the parts in insertion order. Each value is a text/plain body, with
        // position and type turned into decimal strings, so type 3 is sent as "3".
        Map<String, RequestBody> requestBody = new LinkedHashMap<>();
        requestBody.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        requestBody.put("position", RequestBody.create(MediaType.parse("text/plain"), "" + position));
        requestBody.put("type", RequestBody.create(MediaType.parse("text/plain"), "" + reportType));
        requestBody.put("content", RequestBody.create(MediaType.parse("text/plain"), content));
        presenter.uploadFile(requestBody,null);
    }

    public final void showPopup () {
        photoPopup.showAtBottomFitted(binding.rootView, true);
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.iv_backUp: //返回
                KeyboardUtils.hideSoftInput(binding.problemInput);
                finish();
                break;
            case R.id.iv_upLoad: //上传图片
                showPopup();
                break;
            case R.id.tv_Account_problem: //选择类型
                // Each type case marks only its own label as selected and clears the other three,
                // so one type shows at a time, and reportType keeps the last choice.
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
            default:
                break;
        }
    }

    public final MediaPicker.MediaPickCallback photoCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {}
        @Override
        public void onSuccess(File path) {
            // Results arriving while the activity is finishing or already destroyed are dropped.
            // Otherwise the popup closes, and the new file replaces any earlier image as both
            // preview and imagePath.
            if (ReportActivity.this.isFinishing() || isDestroyed()) {
                return;
            }
            photoPopup.dismiss();
            imagePath = path.getAbsolutePath();
            GlideImageLoader.loadPlainActivity(activity, imagePath, binding.uploadIcon);
        }
        @Override
        public void onFailure() {}
    };

    @Override
    public void onDestroy () {
        // Only the weak references are cleared; the handlers stay in their fields.
        super.onDestroy();
        if (cameraHandler != null) {
            cameraHandler.clearReference();
        }
        if (galleryHandler != null) {
            galleryHandler.clearReference();
        }
    }
}
