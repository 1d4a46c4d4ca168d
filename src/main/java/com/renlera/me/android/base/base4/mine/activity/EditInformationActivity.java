/*
 * Lets the signed-in user edit a profile: nickname, height, weight, an about-me text and a
 * horizontal album of photos. On start it reads the session's UserInfo, creates a
 * ProfileEditPresenter with this view, fills the views and requests the first album page. The
 * presenter answers through the View2 callbacks such as showAlbumPhotos, onPhotoUploaded and
 * onDetailUpdated. Nickname, height and weight are chosen in three AlphaPopup dialogs that write
 * their choice into on-screen text views, and submitProfile later parses those views back into
 * UserInfo before sending it. Adding a photo first requests storage permissions, then opens the
 * gallery, and the picked file is uploaded as a multipart body.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import a0.StringUtils;

import b8.ActivityNavigator;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.WheelView;

import app.ui.adapter.EditInfoPhotoAdapter;

import app.popup.TextAppender;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import presenter.ProfileEditContract;
import presenter.ProfileEditPresenter;

import app.account2.UserSession;

import app.util.EditTextUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import app.util.TextBuilder;

import app.core.DensityUtil;
import app.core.ToastUtils;

import permission.PermissionHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.popup2.AlphaPopup;

import pg.WheelItem;

import org.greenrobot.eventbus.EventBus;

import app.ui2.RequestHelper;

import app.request.IntPair;

import app.binding2.EditInformationBinding;

import app.model2.Attachment;
import app.model2.UserInfo;

import app.model3.ModifyUserEvent;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditInformationActivity extends BaseMvpActivity<EditInformationBinding, ProfileEditContract.Presenter> implements View.OnClickListener, ProfileEditContract.View2 {

    /**
     * Session profile read in afterInitView; submitProfile writes the edited fields into this
     * object and passes it to updateDetail.
     */
    public UserInfo userInfo = null;
    public Activity activity;

    // Place holder options for male and female pictures
    public final RequestOptions mHeavenMaleRequestOptions = (RequestOptions) RequestHelper.sendRequest(14, ((RequestOptions) RequestOptions.errorOf(R.drawable.meal_place_holder))
            .placeholder(R.drawable.meal_place_holder));
    public final RequestOptions mHeavenFemaleRequestOptions = (RequestOptions) RequestHelper.sendRequest(14, ((RequestOptions) RequestOptions.errorOf(R.drawable.female_place_holder))
            .placeholder(R.drawable.female_place_holder));

    public AlphaPopup nickNamePopup;//昵称弹框
    /**
     * Last accepted about-me text; nickNameWatcher rolls the field back to it when an edit pushes
     * the count past maxLength.
     */
    public String previousText = "", avatarUrl;
    /**
     * maxLength caps the count computed by nickNameWatcher; height and weight hold the current
     * wheel selection and are reset to each wheel's first value (150 and 40) when its popup is set
     * up.
     */
    public int maxLength = 50, charCount, height = 0, weight = 0;

    public EditInfoPhotoAdapter imageAdapter;

    /**
     * Page requested by loadImages; nothing in this class changes it from 1, so only the first
     * page of 20 items is fetched.
     */
    public int pageNumber = 1;
    public IntPair imageRequest;
    public AlphaPopup heightPopup, weightPopup;

    public static void start(Context context) {
        ActivityNavigator.start(context, EditInformationActivity.class);
    }

    @Override
    public EditInformationBinding createBinding() {
        return EditInformationBinding.inflate(getLayoutInflater());
    }

    /**
     * finish() does not return from this method, so when the session has no profile fillUserInfo
     * (which ignores null) and loadImages still run.
     */
    @Override
    public void afterInitView() {
        userInfo = UserSession.getInstance().getUserInfo();
        new ProfileEditPresenter(this);
        if (userInfo == null) {
            finish();
        }

        fillUserInfo(userInfo);
        loadImages();

    }


    /**
     * Builds a fresh IntPair on each call with page size 20 and the current pageNumber; the answer
     * arrives in showAlbumPhotos or onAlbumError.
     */
    public final void loadImages() {
        imageRequest = new IntPair();
        imageRequest.pageSize = 20;
        imageRequest.pageNumber = pageNumber;
        presenter.getAlbumPhotos(imageRequest);
    }

    @Override
    public void showAlbumPhotos(List<Attachment> attachments) {
        // A null list leaves the adapter's items as they are, while an empty list clears them
        // through setList.
        if (attachments == null) return;
        imageAdapter.setList(attachments);
    }

    @Override
    public void onAlbumError() {
    }

    /**
     * imageAdapter is only created inside initView, so showAlbumPhotos and onPhotoUploaded depend
     * on this having run before they are called.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        initView();
    }

    void initView() {
        // Bind click listeners
        binding.btSave.setOnClickListener(this);
        binding.backUp.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.heightLayout.setOnClickListener(this);
        binding.weightLayout.setOnClickListener(this);
        binding.addPhoto.setOnClickListener(this);

        // The watcher guards the about-me field, not the nickname; the nickname is only edited
        // through nickNamePopup.
        binding.aboutMeEdit.addTextChangedListener(nickNameWatcher);

        // Initialize popups
        initNickNamePopup();
        initHeightPopup();
        initWeightPopup();

        // Initialize image adapter
        initImageRecycler();
    }

    /**
     * Horizontal album list; tapping an item opens the full-screen preview at that item's
     * position.
     */
    public final void initImageRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.topAlbumList.setLayoutManager(manager);
        binding.topAlbumList.setAdapter(imageAdapter = new EditInfoPhotoAdapter(this));
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                previewImage(position);
            }
        });
    }

    public final void onSave() {
        submitProfile();
    }

    /**
     * Handles success only: hides the keyboard and dialog, closes the screen and posts
     * ModifyUserEvent for subscribers; the failure branch lives in onDetailUpdated.
     */
    public final void handleSaveResult(boolean success) {
        if (success) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            hideProgress();
            finish();
            EventBus.getDefault().post(new ModifyUserEvent());
        }
    }

    public final void initNickNamePopup() {
        // The popup height is 249dp converted to pixels; setupNickNamePopup is handed to
        // AlphaPopup to wire the view and window it supplies.
        nickNamePopup = new AlphaPopup(this, R.layout.pop_nick_name, DensityUtil.dp2px(this, 249.0F), this::setupNickNamePopup);
    }

    private void setupNickNamePopup(View view, PopupWindow window) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissNickNamePopup);
        view.findViewById(R.id.tv_save).setOnClickListener(v -> saveNickName(view, v));
    }

    private void dismissNickNamePopup(View v) {
        nickNamePopup.dismiss();
    }

    /**
     * Copies the popup text into binding.name unchanged; trimming and the empty check happen later
     * in submitProfile.
     */
    private void saveNickName(View view, View v) {
        EditText et = view.findViewById(R.id.et_nickName);
        String name1 = et.getText().toString();
        binding.name.setText(name1);
        nickNamePopup.dismiss();
    }

    /**
     * Keeps the about-me text within maxLength by rolling back to previousText when a change goes
     * over, and refreshes the counter label otherwise.
     */
    public TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Captured before every change so onTextChanged has a value to roll back to.
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = binding.aboutMeEdit.getText().toString();
            String filtered = removeInvalidChars(input);
            // setText fires this watcher again with the filtered text, which then passes this
            // equality check and is counted normally.
            if (!input.equals(filtered)) {
                binding.aboutMeEdit.setText(filtered);
                binding.aboutMeEdit.setSelection(filtered.length());
                return;
            }
            charCount = input.length();
            int nameLength = countChars(input);
            // Rejected chars count as half each, using integer division of their total: 48 letters
            // plus one emoji is 50 chars with 2 rejected surrogate halves, so charCount = 50 - 1 =
            // 49; with 3 rejected chars the reduction is still 1.
            charCount = (int) (charCount - (nameLength / 2));
            if (charCount > maxLength) {
                // Restoring previousText fires the watcher again, which recounts the restored text
                // and updates the label.
                binding.aboutMeEdit.setText(previousText);
                ToastUtils.showToast(getString(R.string.entered_is_too_long));
                return;
            } else if (charCount < maxLength) {
                // Only a count below the limit becomes the new rollback point; at exactly
                // maxLength the cursor moves to the end and previousText keeps its earlier value.
                previousText = input;
            } else {
                binding.aboutMeEdit.setSelection(input.length());
            }
            showCharCount(String.valueOf(charCount));
        }


        // Returns false for surrogate halves 0xD800 to 0xDFFF, for 0xFFFE and 0xFFFF, and for
        // control codes below 0x20 other than 0x0, tab, LF and CR.
        private boolean isValidChar(char c) {
            return c == 0x0 ||
                    c == 0x9 ||
                    c == 0xA ||
                    c == 0xD ||
                    (c >= 0x20 && c <= 0xD7FF) ||
                    (c >= 0xE000 && c <= 0xFFFD) ||
                    (c >= 0x10000 && c <= 0x10FFFF);
        }

        // Checks each UTF-16 char separately, so one surrogate pair adds 2 to the count.
        public int countChars(String str) {
            int count = 0;
            int length = str.length();
            for (int i = 0; i < length; i++) {
                // Check if the character is an invalid char
                if (!isValidChar(str.charAt(i))) {
                    count++; // Count the invalid character
                }
            }
            return count;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * The "/50" suffix is a literal that matches maxLength's initial value and is appended to the
     * computed count.
     */
    public final void showCharCount(String text) {
        String str = "/50";
        String text2 = StringUtils.appendSuffix(text, str);
        binding.aboutMeInputNum.setText(text2);
    }

    public final void initHeightPopup() {
        heightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0F), this::setupHeightPopup);
    }

    /**
     * Item i shows 150 plus i, giving 150 to 199; height is reset to 150 to match item 0, so
     * saving without turning the wheel stores 150.
     */
    private void setupHeightPopup(View view, PopupWindow window) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissHeightPopup);
        view.findViewById(R.id.tv_save).setOnClickListener(this::saveHeight);

        WheelView wheelView = view.findViewById(R.id.select_wheel);
        WheelItem[] wheelItems = new WheelItem[50]; // Heights from 150 to 199
        for (int i = 0; i <= 49; i++) {
            wheelItems[i] = new WheelItem(TextBuilder.appendAndGet(i, 150, new StringBuilder(), ""));
        }

        wheelView.setItems(wheelItems);
        height = 150;
        wheelView.setOnSelectedListener(new HeightChangeListener(this));
        ((TextView) view.findViewById(R.id.tv_select_title)).setText(getString(R.string.heightStr));
    }

    private void dismissHeightPopup(View v) {
        heightPopup.dismiss();
    }

    /**
     * Writes the last wheel value into binding.height as text, which submitProfile parses back
     * with Integer.valueOf.
     */
    private void saveHeight(View v) {
        TextView heightText = binding.height;
        StringBuilder sb = new StringBuilder();
        TextAppender.appendAndSet(sb, height, "", heightText);
        heightPopup.dismiss();
    }

    /**
     * Only updates the activity's height field as the wheel turns; the view changes only when
     * saveHeight runs, so cancelling leaves the shown value as it was.
     */
    public class HeightChangeListener implements WheelView.OnWheelSelectedListener {

        private final EditInformationActivity activity;

        public HeightChangeListener(EditInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWheelSelected(Context context, int position, WheelView parent) {
            // Convert position to height (position + 150)
            int selectedHeight = position + 150;
            // Position p maps to p plus 150, so position 25 gives 175, matching the labels built
            // in setupHeightPopup.
            activity.height = selectedHeight;
        }
    }

    public final void initWeightPopup() {
        weightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0F), this::setupWeightPopup);
    }

    /**
     * Item i shows 40 plus i, giving 40 to 89; weight is reset to 40 to match item 0 each time the
     * popup is set up.
     */
    private void setupWeightPopup(View view, PopupWindow window) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissWeightPopup);
        view.findViewById(R.id.tv_save).setOnClickListener(this::saveWeight);

        WheelView wheelView = view.findViewById(R.id.select_wheel);
        WheelItem[] wheelItems = new WheelItem[50]; // Weights from 40 to 89
        for (int i = 0; i <= 49; i++) {
            wheelItems[i] = new WheelItem(TextBuilder.appendAndGet(i, 40, new StringBuilder(), ""));
        }

        wheelView.setItems(wheelItems);
        weight = 40;
        wheelView.setOnSelectedListener(new WeightChangeListener(this));
        ((TextView) view.findViewById(R.id.tv_select_title)).setText(getString(R.string.edit_info_weight));
    }

    private void dismissWeightPopup(View v) {
        weightPopup.dismiss();
    }

    /**
     * Writes the last wheel value into binding.weight as text, which submitProfile parses back
     * with Integer.valueOf.
     */
    private void saveWeight(View v) {
        TextView weightText = binding.weight;
        StringBuilder sb = new StringBuilder();
        TextAppender.appendAndSet(sb, weight, "", weightText);
        weightPopup.dismiss();
    }

    public class WeightChangeListener implements WheelView.OnWheelSelectedListener {

        private final EditInformationActivity activity;

        public WeightChangeListener(EditInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWheelSelected(Context context, int position, WheelView parent) {
            // Convert position to weight (position + 40)
            int selectedWeight = position + 40;
            // Position p maps to p plus 40, so position 10 gives 50, matching the wheel's labels.
            activity.weight = selectedWeight;
        }
    }


    /**
     * Collects the mimeType field of every adapter item in adapter order, so position points to
     * the same photo in the preview list.
     */
    public final void previewImage(int position) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            list.add(imageAdapter.getData().get(i).mimeType);
        }
        ImageReviewActivity.startWithImages(this, list, position);
    }

    /**
     * The nickname is trimmed and must not be empty; height and weight are parsed only from
     * non-empty views, so an empty view keeps the existing UserInfo value, and a non-empty view
     * must hold integer text for Integer.valueOf.
     */
    public final void submitProfile() {
        String address = binding.name.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(R.string.please_enter_nickName);
            return;
        }
        if (!TextUtils.isEmpty(binding.height.getText().toString())) {
            int height = Integer.valueOf(binding.height.getText().toString());
            // binding.height goes into userInfo.width and binding.weight into userInfo.height, the
            // same field pairing fillUserInfo uses to fill these views.
            userInfo.width = (int) height;
        }
        if (!TextUtils.isEmpty(binding.weight.getText().toString())) {
            int weight = Integer.valueOf(binding.weight.getText().toString());
            userInfo.height = weight;
        }
        String intent = EditTextUtils.getTrimmedText(binding.aboutMeEdit);

        userInfo.host = address;
        userInfo.timezone = intent;
        // The outcome arrives in onDetailUpdated.
        presenter.updateDetail(userInfo);
    }

    public static String removeInvalidChars(String str) {
        String regex = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }

    /**
     * Maps host to the name view, width to the height view, height to the weight view and timezone
     * to the about-me field; the about-me field is left as it is when timezone is empty.
     */
    public final void fillUserInfo(UserInfo info) {
        if (info == null) return;

        // Set name
        binding.name.setText(info.host);

        // Set height and weight
        TextAppender.appendAndSet(new StringBuilder(), info.width, "", binding.height);
        TextAppender.appendAndSet(new StringBuilder(), info.height, "", binding.weight);

        // Set the about-me text if there is one
        if (info.timezone != null && !TextUtils.isEmpty(info.timezone)) {
            binding.aboutMeEdit.setText(info.timezone);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback's weak reference makes a late permission grant find no activity
        // and do nothing.
        if (pickerCallback != null) pickerCallback.release();

    }

    /**
     * Replaced with a new instance on each add-photo tap; only the latest one is released in
     * onDestroy.
     */
    public AvatarPickerPermissionCallback pickerCallback;

    /**
     * Dispatches on the clicked view's id; an id not listed here has no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
                break;
            case R.id.bt_save:
                onSave();
                break;
            case R.id.iv_add_photo:
                // The gallery opens only from onPermissionGranted once both storage permissions
                // are granted; a denial does nothing.
                pickerCallback = new AvatarPickerPermissionCallback(AvatarPickerPermissionCallback.PERMISSION_REQUEST_CODE, this);
                PermissionHelper.requestPermissionsFromActivity(this, pickerCallback, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.llt_editinfo_height:
                heightPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_weight:
                weightPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_name:
                nickNamePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void onAvatarUpdated(boolean success) {
    }

    @Override
    public void onPhotoUploaded(Attachment attachment) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // The new photo is inserted at index 0, so it appears first in the album list.
        imageAdapter.addData(0, attachment);
    }

    @Override
    public void onUploadPhotoError() {
        dismissLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void onDetailUpdated(boolean success, int code) {
        handleSaveResult(success);
        if (!success) {
            hideProgress();
            if (code == 45) {
                ToastUtils.showToast(R.string.nickNameIllegal);
            } else if (code == 46) {
                ToastUtils.showToast(R.string.PersonalSignatureIllegal);
            } else {
                ToastUtils.showToast(R.string.net_error);
            }
        }
    }

    /**
     * Gallery result handler; a failure is only logged, a cancel does nothing, and a success
     * starts the upload.
     */
    public final MediaPicker.MediaPickCallback pictureSelector = new MediaPicker.MediaPickCallback() {
        @Override
        public void onResultFailed() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSuccess(File file) {
            // Skips the upload when the picked file arrives while the screen is closing or already
            // destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            String extension = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
            RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", extension, "updateAvatar-type", "image/", extension, file);
            try {
                // The file name is URL-encoded as UTF-8, which every Java runtime supports, and
                // sent in the form-data part named image.
                MultipartBody body = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                        .build();
                presenter.uploadAlbumPhoto(body);
            } catch (UnsupportedEncodingException ignore) {
                ignore.printStackTrace();
            }
            // The dialog shown here is dismissed by onPhotoUploaded or onUploadPhotoError.
            showLoadingDialog();
        }
    };

    /**
     * Static and holding only a weak reference, so a pending permission result does not keep the
     * activity reachable through this callback.
     */
    public static class AvatarPickerPermissionCallback implements PermissionHelper.PermissionCallback {

        public final static int PERMISSION_REQUEST_CODE = 2;

        public WeakReference<EditInformationActivity> activityRef;

        public AvatarPickerPermissionCallback(int fromType, EditInformationActivity activity) {

            this.activityRef = new WeakReference<>(activity);

        }

        @Override
        public void onPermissionGranted() {
            // Returns without action when release has cleared the reference or the activity has
            // been collected.
            EditInformationActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.pictureSelector);
        }

        @Override
        public void onPermissionDenied() {

        }

        /**
         * Called from onDestroy so a later grant cannot open the gallery for a destroyed screen.
         */
        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }
}
