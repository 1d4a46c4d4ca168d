/*
 * Screen for reporting a user, which needs one of four problem types, a trimmed description and an
 * image taken with the camera or picked from the gallery. The user id and position come from the
 * Intent built by start. initData checks them, wires the click handlers and creates a DimmedPopup,
 * whose onPopupCreated callback builds the two permission callbacks and hooks up the popup's
 * buttons. A granted permission opens MediaPicker, whose success callback stores imagePath and
 * shows the image. submitReport checks the inputs, shows a loading dialog and passes text parts to
 * the presenter; showUploadResult closes the dialog, and on success the screen.
 */
package com.renlera.me.android.base.base1.video.activity;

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
import mg.GlideImageLoader;
import app.popup2.DimmedPopup;
import app.util.EditTextUtils;
import permission.PermissionHelper;
import video5.UploadContract;
import video5.UploadPresenterImpl;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, UploadContract.UploadPresenter>
        implements UploadContract.UploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {

    /**
     * Intent extra keys written by start and read in initData.
     */
    public static final String EXTRA_USER_ID = "intent_report_key_user_id";
    public static final String EXTRA_POSITION = "intent_report_position";
    //举报类型：1 账号问题 2 产品bug 3 充值问题 4 其他问题

    public Activity activity;

    public String userId;
    public int position;
    /**
     * -1 means no type is chosen; onClick sets a value from 1 to 4, and submitReport refuses to
     * send while it is -1.
     */
    public int problemType = -1;

    public DimmedPopup popup;

    /**
     * Absolute path of the chosen image; it is set only by a successful pick and must be non-empty
     * before submitting.
     */
    public String imagePath;
    /**
     * Shared by camera and gallery picks, so both paths end in the same popup dismissal and
     * preview.
     */
    public final MediaPicker.RealMediaPickCallback mediaPickCallback = new MediaPicker.RealMediaPickCallback() {
        @Override
        public void onFailure() {
        }

        @Override
        public void onSuccess(File outputFile) {
            // The pick result can arrive while the screen is closing, so the popup and views are
            // touched only while the activity is alive.
            if (!ReportActivity.this.isFinishing() && !ReportActivity.this.isDestroyed()) {
                popup.dismiss();
                imagePath = outputFile.getAbsolutePath();
                GlideImageLoader.loadPlainActivity(activity, imagePath, binding.uploadIcon);
            }
        }

        @Override
        public void onCancel2() {
        }
    };

    /**
     * Callers must pass a non-empty user id and a position other than -1, or initData shows an
     * error and leaves the screen inert.
     */
    public static void start(Context context, String userId, int position) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        new UploadPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // On missing data no listener is set and the popup is never created, so none of the
        // screen's buttons responds.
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

        // The popup is only built here; it appears when the upload icon is clicked.
        showPopup();
    }

    public final void showPopup() {
        popup = new DimmedPopup(this, R.layout.pop_take_photo, this);
    }

    /**
     * Created in onPopupCreated, so both stay null until the popup has been built; onDestroy
     * checks for that.
     */
    public MediaPermissionCallback cameraCallback;

    public MediaPermissionCallback galleryCallback;

    @Override
    public void onPopupCreated(View root, PopupWindow popupWindow) {
        cameraCallback = new MediaPermissionCallback(MediaPermissionCallback.TYPE_CAMERA, this);
        galleryCallback = new MediaPermissionCallback(MediaPermissionCallback.TYPE_GALLERY, this);
        root.findViewById(R.id.fl_shoot).setOnClickListener(v -> onShootClick(v));
        root.findViewById(R.id.fl_selectPic).setOnClickListener(v -> onSelectPicClick(v));
        root.findViewById(R.id.fl_cancel).setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    /**
     * Permission result handler that reaches the activity through a WeakReference, so a pending
     * request does not keep a destroyed activity from being collected; type chooses camera or
     * gallery.
     */
    public static class MediaPermissionCallback implements PermissionHelper.PermissionCallback {

        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_GALLERY = 2;

        public int type;
        public WeakReference<ReportActivity> activityRef;

        public MediaPermissionCallback(int type, ReportActivity activity) {
            this.type = type;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            // The activity may already be collected, or the reference may have been cleared by
            // onDestroy; the grant is then ignored.
            ReportActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            // A type other than the two constants does nothing.
            switch (type) {
                case TYPE_CAMERA: {
                    MediaPicker.getInstance().openCamera2(activity, activity.mediaPickCallback);
                    break;
                }
                case TYPE_GALLERY: {
                    MediaPicker.getInstance().openGallery2(activity, activity.mediaPickCallback);
                    break;
                }
            }
        }

        /**
         * A denial leaves the popup open and shows no message.
         */
        @Override
        public void onDenied() {
        }

        public void clear() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    private void onShootClick(View view) {
        // Camera capture asks for the camera and both storage permissions, while the gallery path
        // below asks for storage only.
        PermissionHelper.requestPermissionsFromActivity(this, cameraCallback, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSelectPicClick(View view) {
        PermissionHelper.requestPermissionsFromActivity(this, galleryCallback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onCancelClick(View view) {
        popup.dismiss();
    }

    @Override
    public void showUploadResult(boolean success) {
        // On success the keyboard is hidden before finish; on failure the screen stays open so the
        // user can try again.
        if (success) {
            KeyboardUtils.hideKeyboard(binding.problemInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        // Runs in both cases to close the dialog opened by submitReport.
        dismissLoadingDialog();
    }

    public final void submitReport() {
        // Checks run in the order type, description, image; the first one that fails shows its
        // toast and stops the submit.
        if (problemType == -1) {
            ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
            return;
        }
        String content = EditTextUtils.getTrimmedText(binding.problemInput);
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.pleasedescribe));
            return;
        }
        if (android.text.TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
            return;
        }

        showLoadingDialog();

        // LinkedHashMap keeps the parts in insertion order; each value is a text/plain body, with
        // the int fields turned into strings, so position 3 becomes "3".
        Map<String, RequestBody> partMap = new LinkedHashMap<>();
        partMap.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        partMap.put("position", RequestBody.create(MediaType.parse("text/plain"), position + ""));
        partMap.put("type", RequestBody.create(MediaType.parse("text/plain"), problemType + ""));
        partMap.put("content", RequestBody.create(MediaType.parse("text/plain"),content));
        presenter.uploadFiles(partMap, null);
    }

    public final void showUploadPopup() {
        popup.showAtBottomFitted(binding.rootView, true);
    }

    @Override
    public void onClick(View v) {
        // Choosing a type marks its own text as selected and clears the other three, so only one
        // looks selected; the values 1 to 4 follow the mapping in the comment near the top.
        int id = v.getId();
        if (id == R.id.iv_backUp) {
            KeyboardUtils.hideKeyboard(binding.problemInput);
            finish();
        } else if (id == R.id.tv_Account_problem) {
            binding.accountProblemText.setSelected(true);
            binding.productBugText.setSelected(false);
            binding.rechargeProblemText.setSelected(false);
            binding.otherProblemText.setSelected(false);
            problemType = 1;
        } else if (id == R.id.tv_Product_bug) {
            binding.accountProblemText.setSelected(false);
            binding.productBugText.setSelected(true);
            binding.rechargeProblemText.setSelected(false);
            binding.otherProblemText.setSelected(false);
            problemType = 2;
        } else if (id == R.id.tv_Recharge_problem) {
            binding.accountProblemText.setSelected(false);
            binding.productBugText.setSelected(false);
            binding.rechargeProblemText.setSelected(true);
            binding.otherProblemText.setSelected(false);
            problemType = 3;
        } else if (id == R.id.tv_Other_problem) {
            binding.accountProblemText.setSelected(false);
            binding.productBugText.setSelected(false);
            binding.rechargeProblemText.setSelected(false);
            binding.otherProblemText.setSelected(true);
            problemType = 4;
        } else if (id == R.id.bt_report) {
            submitReport();
        } else if (id == R.id.iv_upLoad) {
            showUploadPopup();
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the weak references makes any permission result that arrives later return early
        // in onGranted.
        super.onDestroy();

        if (cameraCallback != null) {
            cameraCallback.clear();
        }
        if (galleryCallback != null) {
            galleryCallback.clear();
        }
    }
}
