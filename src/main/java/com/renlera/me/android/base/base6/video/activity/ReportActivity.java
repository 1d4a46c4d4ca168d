/*
 * Collects a report about one user and position. The user picks one of four problem categories,
 * types a description and attaches an image, then submits through the video-upload presenter.
 * Images come through a dimmed bottom popup: its camera and gallery buttons first request
 * permissions, and a grant opens the media picker, whose result is previewed in the upload icon.
 * submitReport validates, shows a loading dialog and sends the fields as text parts;
 * showUploadResult ends the loading state and closes the screen on success. Permission callbacks
 * hold the activity weakly and are cleared in onDestroy.
 */
package com.renlera.me.android.base.base6.video.activity;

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
import app.binding2.ActivityReportBinding;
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

import video3.VideoUploadContract;
import video3.VideoUploadPresenterImpl;

import mg.GlideImageLoader;

public class ReportActivity extends BaseMvpActivity<ActivityReportBinding, VideoUploadContract.VideoUploadPresenter>
        implements VideoUploadContract.VideoUploadView, View.OnClickListener, DimmedPopup.DimPopupCreatedListener {
    public static final String KEY_USER_ID="intent_report_key_user_id";
    public static final String KEY_POSITION="intent_report_position";
    public String userId;
    public int position;
    /**
     * Stays -1 until a category is tapped; submitReport refuses to send while it is -1.
     */
    public int type = -1;
    public Activity activity;
    /**
     * Set only by uploadCallback after a successful pick; submitReport requires it before sending.
     */
    public String imagePath;
    public DimmedPopup photoPopup;

    public PhotoPermissionCallback shootPermission;
    public PhotoPermissionCallback galleryPermission;

    /**
     * initData rejects an empty userId, and a position of -1, which is the default when the extra
     * is missing.
     */
    public static void start(Context context,String userId,int position){
        Intent intent = new Intent(context,ReportActivity.class);
        intent.putExtra(KEY_USER_ID,userId);
        intent.putExtra(KEY_POSITION,position);
        context.startActivity(intent);
    }


    @Override
    public void afterInitView() {
        // the presenter attaches itself to this view
        new VideoUploadPresenterImpl(this);
    }


    @Override
    public void initData(Bundle bundle) {
        activity=this;
        userId = getIntent().getStringExtra(KEY_USER_ID);
        position = getIntent().getIntExtra(KEY_POSITION,-1);
        // When the extras are missing, only a toast appears and no listeners are wired, so none of
        // the page's buttons respond.
        if(TextUtils.isEmpty(userId)||position==-1){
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
        // Only builds the popup; pickImage shows it later.
        showPhotoPopup();

    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
        // Both callbacks exist before the popup's click listeners are set, so onShootClick and
        // onSelectPicClick always have one to pass.
        shootPermission = new PhotoPermissionCallback(PhotoPermissionCallback.TYPE_CAMERA, this);
        galleryPermission = new PhotoPermissionCallback(PhotoPermissionCallback.TYPE_GALLERY, this);
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(this::onShootClick);
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(this::onSelectPicClick);
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    public final void showPhotoPopup() {
        photoPopup=new DimmedPopup(this, R.layout.pop_take_photo,this);
    }

    @Override
    public ActivityReportBinding createBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showUploadResult(boolean success) {
        if(success){
            KeyboardUtils.hideKeyboard(binding.problemInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        }else{
            ToastUtils.showToast(R.string.report_failed);
        }
        // Dismissed on both outcomes, pairing with showLoadingDialog in submitReport.
        dismissLoadingDialog();
    }

    public final void submitReport(){
        // Checks run in the order category, description, image. The first failure shows a toast
        // and returns before the loading dialog, so no request is sent.
        if(type==-1){
            ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
            return;
        }
        String content= EditTextUtils.getTrimmedText(binding.problemInput);
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(getString(R.string.pleasedescribe));
            return;
        }
        if(TextUtils.isEmpty(imagePath)){
            ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
            return;
        }
        showLoadingDialog();
        // LinkedHashMap keeps the parts in insertion order; position and type are sent as decimal
        // strings, and the second argument to uploadVideo is null.
        Map<String, RequestBody> requestBodys = new LinkedHashMap<>();
        requestBodys.put("userStringId",RequestBody.create(MediaType.parse("text/plain"), userId));
        requestBodys.put("position",RequestBody.create(MediaType.parse("text/plain"), position+""));
        requestBodys.put("type",RequestBody.create(MediaType.parse("text/plain"), type+""));
        requestBodys.put("content",RequestBody.create(MediaType.parse("text/plain"), content));
        presenter.uploadVideo(requestBodys,null);
    }

    public final void pickImage(){
        photoPopup.showAtBottomFitted(binding.rootView,true);
    }


    @Override
    public void onClick(View v) {
        // Each category case selects only its own text view and sets type to 1, 2, 3 or 4, so
        // tapping another category replaces the choice.
        switch (v.getId()){
            case R.id.bt_report:
                submitReport();

                break;
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.problemInput);
                finish();

                break;
            case R.id.tv_Account_problem:
                binding.accountProblemText.setSelected(true);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                type=1;
                break;
            case  R.id.tv_Product_bug:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(true);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(false);
                type=2;
                break;
            case R.id.tv_Recharge_problem:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(true);
                binding.otherProblemText.setSelected(false);
                type=3;
                break;
            case R.id.tv_Other_problem:
                binding.accountProblemText.setSelected(false);
                binding.productBugText.setSelected(false);
                binding.rechargeProblemText.setSelected(false);
                binding.otherProblemText.setSelected(true);
                type=4;
                break;
            case R.id.iv_upLoad:
                pickImage();
                break;


        }

    }

    private  void  onShootClick(View view){

        // The camera path requests the camera plus storage access; the gallery path requests
        // storage access only.
        PermissionHelper.requestPermissionsFromActivity(this, shootPermission, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private  void  onSelectPicClick(View view){
        PermissionHelper.requestPermissionsFromActivity(this, galleryPermission,  "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void onCancelClick(View v) {
        photoPopup.dismiss();
    }

    /**
     * Static and holding the activity weakly, so a pending permission result does not keep a
     * destroyed activity alive; onGranted then does nothing.
     */
    public static  class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {

        public static final int TYPE_CAMERA = 1;

        public static final int TYPE_GALLERY = 2;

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
            ReportActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) { return;}
            // type picks camera or gallery; both deliver the chosen file to the activity's
            // uploadCallback.
            switch (type){
                case TYPE_CAMERA:
                    MediaPicker.getInstance().openCamera2(activity, activity.uploadCallback);
                    break;
                case TYPE_GALLERY:
                    MediaPicker.getInstance().openGallery2(activity, activity.uploadCallback);
                    break;
            }

        }

        /**
         * Called from onDestroy, so a later permission result finds no activity.
         */
        public void clearRef() {
            if (activityRef != null) { activityRef.clear(); }
        }

    }
    public final MediaPicker.MediaPickCallback uploadCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // Results that arrive once the activity is finishing or destroyed are dropped, so the
            // popup and binding are not touched then.
            if (!ReportActivity.this.isFinishing() && !ReportActivity.this.isDestroyed()) {
                photoPopup.dismiss();
                imagePath=file.getAbsolutePath();
                // The chosen image is previewed in the upload icon, which is also the button that
                // opens the popup again.
                GlideImageLoader.loadPlainActivity(activity, imagePath, binding.uploadIcon);
            }
        }

        @Override
        public void onCancel2() {

        }


        @Override
        public void onFailure() {

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shootPermission != null) { shootPermission.clearRef(); }
        if (galleryPermission != null) { galleryPermission.clearRef(); }
    }
}
