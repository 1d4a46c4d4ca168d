/*
 * Lets the user report another user: the user id and list position arrive as intent extras, one of
 * four problem types is chosen, a description is typed and a proof image is picked by camera or
 * gallery from a dimmed popup after runtime permissions. submitReport checks type, text and image
 * path in that order, shows a loading dialog and passes text parts to the presenter.
 * onUploadFinished hides the dialog and closes the screen on success. Permission callbacks hold
 * the activity weakly and are cleared in onDestroy, so a grant that arrives after the screen is
 * gone opens no picker.
 */
package com.renlera.me.android.base.base4.video.activity;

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
import app.binding2.ActivityReportBinding;
import app.card.UploadContract;
import app.card.UploadPresenterImpl;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.popup2.DimmedPopup;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permission.PermissionHelper;

/**
 * 举报界面
 */

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding,UploadContract.UploadPresenter> implements UploadContract.UploadView, View.OnClickListener ,DimmedPopup.DimPopupCreatedListener {

    /**
     * Extra keys shared by startReport and initData; a missing position is read as -1.
     */
    public static final String KEY_USER_ID="intent_report_key_user_id";
    public static final String KEY_POSITION = "intent_report_position";
    public String userId;//被举报用户id
    public int position;//位置
    public Activity hostActivity;
    public DimmedPopup photoPopup;
    /**
     * Chosen problem type, 1 to 4 from onClick; -1 means none is chosen and blocks submission.
     */
    public int problemType=-1;
    /**
     * Absolute path of the picked proof image, set only in uploadCallback.onSuccess; while it is
     * empty, submission is blocked.
     */
    public String certificatePath;


    public static void startReport(Context from, String userId, int position) {
        Intent intent = new Intent(from, ReportActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_POSITION, position);
        from.startActivity(intent);
    }
    @Override
    public void afterInitView() {
        // Creates the upload presenter for this view; submitReport later reaches it through the
        // inherited presenter field.
        new UploadPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hostActivity = this;
        this.userId = getIntent().getStringExtra(KEY_USER_ID);
        this.position = getIntent().getIntExtra(KEY_POSITION, -1);
        // Without a user id or a valid position, an error is shown and none of the listeners below
        // is attached, and the photo popup is never created.
        if (TextUtils.isEmpty(userId) || position == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }
        binding.backUpIcon.setOnClickListener(this);//返回
        binding.accountProblemText.setOnClickListener(this);//账号问题
        binding.productBugText.setOnClickListener(this);//产品bug
        binding.otherProblemText.setOnClickListener(this);//其他原因
        binding.rechargeProblemText.setOnClickListener(this);//充值问题
        binding.uploadIcon.setOnClickListener(this);//上传证明
        binding.reportButton.setOnClickListener(this);//举报按钮
        showPhotoPopup();
    }

    public final void showPhotoPopup() {
        // Registers this activity as the popup's creation listener, whose onPopupCreated wires the
        // popup buttons; the popup is shown only from pickCertificate.
        photoPopup = new DimmedPopup(this, R.layout.pop_take_photo, ReportActivity.this);
    }

    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    /**
     * Handles both outcomes and dismisses in either case the loading dialog that submitReport
     * showed; on success the keyboard is hidden before finishing.
     */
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
     * Stops at the first missing field with a toast, so the loading dialog only appears for a
     * complete form. Each field is sent as a plain-text part: userStringId, position, type and
     * content; numbers are sent as decimal strings, so type 3 becomes "3".
     */
    public final void submitReport(){
        if (problemType==-1)
        {
            ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
            return;
        }
        String input = EditTextUtils.getTrimmedText(binding.problemInput);
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(getString(R.string.pleasedescribe));
            return;
        }
        if (TextUtils.isEmpty(certificatePath)) {
            ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
            return;
        }
        showLoadingDialog();
        Map<String, RequestBody> params = new LinkedHashMap<>();
        params.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        params.put("position", RequestBody.create(MediaType.parse("text/plain"), position + ""));
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), problemType + ""));
        params.put("content", RequestBody.create(MediaType.parse("text/plain"), input));
        presenter.upload(params, null);
    }
    public final void pickCertificate(){
        photoPopup.showAtBottomFitted(binding.rootView, true);
    }

    @Override
    public void onClick(View v) {
        // The four problem options act as a single choice: each case selects its own view, clears
        // the other three and sets problemType to its value.
        switch (v.getId()){
            case R.id.iv_backUp://返回
                KeyboardUtils.hideKeyboard(binding.problemInput);
                finish();
                break;
            case R.id.tv_Account_problem://账号问题
                binding.accountProblemText.setSelected(true);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                problemType=1;
                break;
            case R.id.tv_Product_bug://产品bug
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(true);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                problemType=2;
                break;
            case R.id.tv_Recharge_problem://充值问题
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(true);
                binding.otherProblemText.setSelected(false);
                problemType=3;
                break;
            case R.id.tv_Other_problem://其他原因
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(true);
                problemType=4;
                break;
            case R.id.iv_upLoad://点击上传证明
                pickCertificate();
                break;
            case R.id.bt_report://举报按钮
                submitReport();
                break;
        }
    }
    @Override
    public void onPopupCreated(View anchor, PopupWindow popup) {
        shootCallback = new PickPermissionCallback(PickPermissionCallback.TYPE_SHOOT, ReportActivity.this);
        selectPicCallback = new PickPermissionCallback(PickPermissionCallback.TYPE_SELECT_PIC, ReportActivity.this);
        anchor.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        anchor.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClick);
        anchor.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }
    public PickPermissionCallback shootCallback;
    public PickPermissionCallback selectPicCallback;
    /**
     * Shooting needs the camera permission as well as storage read and write, while picking from
     * the gallery asks only for storage.
     */
    private void onShootClick(View view) {
        //拍照
        PermissionHelper.requestPermissionsFromActivity(ReportActivity.this, shootCallback,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSelectPicClick(View view) {
        PermissionHelper.requestPermissionsFromActivity(ReportActivity.this, selectPicCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    private void onCancelClick(View view) {
        photoPopup.dismiss();
    }
    /**
     * Static and holding the activity through a WeakReference, so a pending permission request
     * does not keep a destroyed screen in memory. When permission is granted it opens the camera
     * or gallery by type, and uploadCallback receives the file; it does nothing if the reference
     * is empty.
     */
    public static class PickPermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int TYPE_SHOOT = 1;
        public static final int TYPE_SELECT_PIC = 2;

        public int type;
        public WeakReference<ReportActivity> activityRef;

        public PickPermissionCallback(int type, ReportActivity activity) {
            this.type = type;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onGranted() {
            final ReportActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (type) {
                case TYPE_SHOOT:
                    MediaPicker.getInstance().openCamera2(activity, activity.uploadCallback);
                    break;
                case TYPE_SELECT_PIC:
                    MediaPicker.getInstance().openGallery2(activity, activity.uploadCallback);
                    break;
            }
        }

        public void clearActivityRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shootCallback != null) {
            shootCallback.clearActivityRef();
        }
        if (selectPicCallback != null) {
            selectPicCallback.clearActivityRef();
        }
    }
    /**
     * Only while the activity is neither finishing nor destroyed does it close the popup, store
     * the path and show the image in the upload icon, which is what lets submitReport pass its
     * proof check.
     */
    public final MediaPicker.MediaPickCallback uploadCallback = new MediaPicker.MediaPickCallback(){
        @Override
        public void onSuccess(File file) {
            Activity activity = ReportActivity.this;
            if (activity!=null&& !activity.isFinishing()&&!activity.isDestroyed())
            {
                photoPopup.dismiss();
                certificatePath=file.getAbsolutePath();
                GlideImageLoader.loadPlainActivity(hostActivity,certificatePath,binding.uploadIcon);
            }
        }
        @Override
        public void onFailure() {

        }
        @Override
        public void onCancel2() {

        }
    };
}
