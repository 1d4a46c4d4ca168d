/*
 * Lets the signed-in user edit a profile: nickname, height, weight, an about-me text and a
 * horizontal photo album. The Account from UserSession fills the form, and the presenter loads the
 * album. Height and weight are picked on wheel popups. HeightSelectListener and
 * WeightSelectListener write each pick back through static setters, and only the popup's save
 * button copies it into the form. Tapping save reads the form back into the same Account and hands
 * it to the presenter, while onSelectionChanged finishes the screen on success or shows a reason
 * on failure. Adding a photo asks for storage permission, opens the gallery through a weakly
 * referenced callback and uploads the file as multipart data.
 */
package com.renlera.me.android.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config6.ActivityNavigator;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import app.account2.UserSession;
import app.account3.AlbumContract;
import app.account3.EditProfilePresenter;
import app.binding2.EditInformationBinding;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.model2.Account;
import app.model2.Attachment;
import app.model3.ModifyUserEvent;
import app.popup.TextAppender;
import app.popup2.AlphaPopup;
import app.request.IntPair;
import app.ui.list.EditInfoPhotoAdapter;
import app.ui2.RequestHelper;
import app.util.EditTextUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import app.util.TextBuilder;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.WheelView;
import com.renlera.me.android.home.activity.ImageReviewActivity;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.PermissionHelper;

import wheel.WheelItem;

import org.greenrobot.eventbus.EventBus;

import util.StringUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class EditInformationActivity extends BaseMvpActivity<EditInformationBinding, AlbumContract.Presenter> implements AlbumContract.View2, View.OnClickListener {


    public String avatarPath;
    /**
     * Created anew on each add-photo tap; onDestroy clears its activity reference so a late
     * permission result opens nothing.
     */
    public PhotoPickerPermissionCallback permissionCallback;
    public Activity activity;
    public AlphaPopup nickNamePopup;
    /**
     * Taken from UserSession in afterInitView; submitUserInfo writes the edited values into this
     * same object before passing it to the presenter.
     */
    public Account userInfo = null;


    /**
     * The order of its data is the order openImageReview sends to the viewer, and uploads are
     * inserted at index 0.
     */
    public EditInfoPhotoAdapter avatarAdapter;

    public final RequestOptions mealPlaceholderOptions = RequestHelper.sendRequest(14, RequestOptions.placeholderOf(R.drawable.meal_place_holder)
            .error(R.drawable.meal_place_holder));
    public final RequestOptions femalePlaceholderOptions = RequestHelper.sendRequest(14, RequestOptions.placeholderOf(R.drawable.female_place_holder)
            .error(R.drawable.female_place_holder));

    /**
     * nickNameEdit输入框的内容，用于恢复因为字符过多被清除后的字符串
     */
    public String lastValidNickName = "";
    /**
     * 最大字符数
     */
    public int maxNickLength = 50;
    /**
     * Length last computed by nickNameWatcher, with each surrogate pair counted as one; compared
     * against maxNickLength.
     */
    public int nickNameLength;

    public AlphaPopup heightPopup;
    /**
     * Latest wheel pick, set through setHeight by HeightSelectListener; it reaches the form only
     * when the popup's save is tapped.
     */
    public int height = 0;
    public AlphaPopup weightPopup;
    /**
     * Latest wheel pick, set through setWeight by WeightSelectListener; copied to the form only on
     * the popup's save.
     */
    public int weight = 0;
    public IntPair listRequest;
    /**
     * Not changed anywhere in this class, so loadPageRequest asks for page 1.
     */
    public int pageIndex = 1;


    public static void start(Context Context) {
        ActivityNavigator.start(Context, EditInformationActivity.class);
    }

    @Override
    public EditInformationBinding createBinding() {
        return EditInformationBinding.inflate(this.getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        userInfo = UserSession.getInstance().getUserInfo();
        new EditProfilePresenter(this);
        // finish() does not return, so the calls below still run; fillUserInfo returns early on
        // null and loadPageRequest still asks for the album.
        if (userInfo == null) {
            finish();
        }
        fillUserInfo(userInfo);
        loadPageRequest();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        // Every clickable row routes to onClick, which dispatches on view id; the three popups are
        // built once here and reused on each tap.
        binding.btSave.setOnClickListener(this);
        binding.backUp.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.heightLayout.setOnClickListener(this);
        binding.weightLayout.setOnClickListener(this);
        binding.addPhoto.setOnClickListener(this);
        // Despite its name, nickNameWatcher guards the about-me field, capping its counted length
        // at maxNickLength and updating the counter.
        binding.aboutMeEdit.addTextChangedListener(nickNameWatcher);
        initNickPopup();
        initHeightPopup();
        initWeightPopup();
        initPhotoList();

    }

    /**
     * Load photos by request data. Current only have one page request.
     */
    public final void loadPageRequest() {
        // A new IntPair on each call, with first set to 20 and second to the page index, handed to
        // presenter.loadAlbum.
        listRequest = new IntPair();
        listRequest.first = 20;
        listRequest.second = pageIndex;
        presenter.loadAlbum(listRequest);
    }

    public final void onSave() {
        submitUserInfo();
    }


    /**
     * Acts only on success: hides the keyboard, closes the loading dialog, finishes and posts
     * ModifyUserEvent on EventBus for its subscribers; failure handling is left to
     * onSelectionChanged.
     */
    public final void handleUpdateResult(boolean success) {
        if (success) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            showEmptyState();
            finish();
            EventBus.getDefault().post(new ModifyUserEvent());
        }
    }

    public static String filterInvalidChars(String input) {
        Pattern pattern = Pattern.compile("");
        return pattern.matcher(input).replaceAll("");
    }

    /**
     * 监测文本长度变化的TextWatcher
     */
    public TextWatcher nickNameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before each change; the over-limit branch below restores it.
            lastValidNickName = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //检查是否有非法字符，有的话去除
            String afterReplace = filterInvalidChars(binding.aboutMeEdit.getText().toString());
            // When filtering changed the text, setText re-enters this watcher with the filtered
            // text, so this pass only moves the cursor to the end and stops.
            if (!binding.aboutMeEdit.getText().toString().equals(afterReplace)) {
                binding.aboutMeEdit.setText(afterReplace);
                binding.aboutMeEdit.setSelection(afterReplace.length());
                return;
            }
            String strTemp = binding.aboutMeEdit.getText().toString();
            nickNameLength = strTemp.length();
            int invalidCount = countInvalidChars(strTemp);
            // Surrogate halves fail isValidChar, so a pair adds 2 to invalidCount and the halving
            // takes off 1, counting it as one character. For example, "ab" plus one emoji has
            // length 4 and invalidCount 2, giving 3. Other rejected chars, such as 0x1 to 0x8,
            // also take off half each, rounded down by integer division.
            nickNameLength = nickNameLength - invalidCount / 2;
            // Over the limit, restoring lastValidNickName fires the watcher again with the shorter
            // text. At exactly the limit, only the cursor moves to the end and lastValidNickName
            // stays as beforeTextChanged set it.
            if (nickNameLength > maxNickLength) {
                binding.aboutMeEdit.setText(lastValidNickName);
                ToastUtils.showToast(getString(R.string.entered_is_too_long));
                return;
            } else if (nickNameLength < maxNickLength) {
                lastValidNickName = strTemp;
            } else {
                binding.aboutMeEdit.setSelection(strTemp.length());
            }
            showNickLength(String.valueOf(nickNameLength));

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        // Counts chars rejected by isValidChar; text made only of accepted chars gives 0.
        public int countInvalidChars(String input) {
            int count = 0;
            int len = input.length();
            for (int i = 0; i < len; i++) {
                char ch = input.charAt(i);
                if (!isValidChar(ch)) {
                    count++;
                }
            }

            return count;
        }

        // Accepts 0x0, tab, line feed, carriage return and the listed ranges; surrogate code units
        // 0xD800 to 0xDFFF fall outside them, which countInvalidChars relies on for pairs.
        public final boolean isValidChar(char ch) {
            return ch == 0x0 ||
                    ch == 0x9 ||
                    ch == 0xA ||
                    ch == 0xD ||
                    (ch >= 0x20 && ch <= 0xD7FF) ||
                    (ch >= 0xE000 && ch <= 0xFFFD) ||
                    (ch >= 0x10000 && ch <= 0x10FFFF);
        }

    };

    public final void showNickLength(String strLength) {
        // The "/50" denominator is a literal and does not follow maxNickLength.
        String result = StringUtils.concat(strLength, "/50");
        binding.aboutMeInputNum.setText(result);
    }

    /**
     * Wires the pop_edit_info_select popup: cancel dismisses it, save copies height to the form,
     * and the wheel gets 50 entries whose labels are built from i and 150.
     */
    private void setupHeightPicker(View view, PopupWindow popupWindow) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(i -> this.onHeightCancel(i));
        view.findViewById(R.id.tv_save).setOnClickListener(i -> this.onHeightSave(i));
        WheelView numFloorWheel = (WheelView) view.findViewById(R.id.select_wheel);
        WheelItem[] items = new WheelItem[50];
        // HeightSelectListener maps position p to p + 150, so positions 0 to 49 give 150 to 199.
        for (int i = 0; i <= 49; i++) {
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, 150, new StringBuilder(), ""));
        }
        numFloorWheel.setItems(items);
        // Reset to 150, the value for position 0, so saving without any selection event stores
        // 150.
        height = 150;
        numFloorWheel.setOnSelectedListener(new HeightSelectListener(this));
        ((TextView) view.findViewById(R.id.tv_select_title)).setText(getString(R.string.heightStr));
    }

    private void onHeightCancel(View v) {
        heightPopup.dismiss2();
    }

    /**
     * Writes the current height into the height TextView; submitUserInfo later parses that text
     * with Integer.valueOf.
     */
    private void onHeightSave(View v) {
        TextView heightView = binding.height;
        TextAppender.appendAndSet(new StringBuilder(), height, "", heightView);
        heightPopup.dismiss2();
    }

    public final void initHeightPopup() {
        // dp2px converts 249dp to pixels for the popup, and setupHeightPicker is handed over as
        // the callback that wires its inflated view.
        heightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0f), (view, popupWindow) -> this.setupHeightPicker(view, popupWindow));
    }

    /**
     * Uses the same layout as the height picker, told apart by its title. WeightSelectListener
     * maps position p to p + 40, so 0 to 49 give 40 to 89, and weight starts at 40 to match
     * position 0.
     */
    private void setupWeightPicker(View view, PopupWindow popupWindow) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(i -> this.onWeightCancel(i));
        view.findViewById(R.id.tv_save).setOnClickListener(i -> this.onWeightSave(i));
        WheelView numFloorWheel = (WheelView) view.findViewById(R.id.select_wheel);
        WheelItem[] items = new WheelItem[50];
        for (int i = 0; i <= 49; i++) {
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, 40, new StringBuilder(), ""));
        }
        numFloorWheel.setItems(items);
        weight = 40;
        numFloorWheel.setOnSelectedListener(new WeightSelectListener(this));
        ((TextView) view.findViewById(R.id.tv_select_title)).setText(getString(R.string.edit_info_weight));
    }

    private void onWeightCancel(View v) {
        weightPopup.dismiss2();
    }

    /**
     * Writes the current weight into the weight TextView, which submitUserInfo parses with
     * Integer.valueOf.
     */
    private void onWeightSave(View v) {
        TextView weightView = binding.weight;
        TextAppender.appendAndSet(new StringBuilder(), weight, "", weightView);
        weightPopup.dismiss2();
    }

    public final void initWeightPopup() {
        weightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0f), (view, popupWindow) -> this.setupWeightPicker(view, popupWindow));
    }

    private void setupNickPopup(View view, PopupWindow popupWindow) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(i -> this.onNickCancel(i));
        view.findViewById(R.id.tv_save).setOnClickListener(i -> this.onNickSave(view, i));
    }

    private void onNickCancel(View v) {
        nickNamePopup.dismiss2();
    }

    /**
     * view is the popup's root and v the tapped button; the et_nickName text is copied to
     * binding.name unchecked, and emptiness is only tested in submitUserInfo.
     */
    private void onNickSave(View view, View v) {
        String value = ((EditText) view.findViewById(R.id.et_nickName)).getText().toString();
        binding.name.setText(value);
        nickNamePopup.dismiss2();
    }

    public final void initNickPopup() {
        nickNamePopup = new AlphaPopup(this, R.layout.pop_nick_name, DensityUtil.dp2px(this, 249.0f), (view, popupWindow) -> this.setupNickPopup(view, popupWindow));
    }


    public final void initPhotoList() {
        RecyclerView list = binding.topAlbumList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the album scrolls sideways.
        layoutManager.setOrientation(0);
        list.setLayoutManager(layoutManager);
        avatarAdapter = new EditInfoPhotoAdapter(this);
        list.setAdapter(avatarAdapter);
        avatarAdapter.setOnItemClickListener(new OnItemClickListener() {
            /**
             * 点击事件
             */
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                openImageReview(position);
            }
        });
    }

    public final void openImageReview(int position) {
        ArrayList<String> imageUrl = new ArrayList<>();
        // Collects each attachment's mimeType field in adapter order, so position still points at
        // the tapped item in the list passed to ImageReviewActivity.
        for (int i = 0; i < avatarAdapter.getData().size(); i++) {
            imageUrl.add(avatarAdapter.getData().get(i).mimeType);
        }
        ImageReviewActivity.launch(this, imageUrl, position);
    }

    public final void submitUserInfo() {
        // The nickname is trimmed and required; an empty one stops with a toast before the account
        // is touched.
        String nickName = binding.name.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(R.string.please_enter_nickName);
            return;
        }
        // A blank height or weight keeps the account's current value, and text that is not a plain
        // integer makes Integer.valueOf throw NumberFormatException. The height text goes to
        // userInfo.width and the weight text to userInfo.height, matching fillUserInfo.
        if (!TextUtils.isEmpty(binding.height.getText().toString())) {
            int mHeight1 = Integer.valueOf(binding.height.getText().toString());
            userInfo.width = mHeight1;
        }
        if (!TextUtils.isEmpty(binding.weight.getText().toString())) {
            int mWeight = Integer.valueOf(binding.weight.getText().toString());
            userInfo.height = mWeight;
        }
        // The about-me text, trimmed by EditTextUtils, goes to userInfo.timezone and the nickname
        // to userInfo.host; the changed account is then passed to presenter.loadPhotoPage.
        String aboutMeStr = EditTextUtils.getTrimmedText(binding.aboutMeEdit);
        userInfo.host = nickName;
        userInfo.timezone = aboutMeStr;
        presenter.loadPhotoPage(userInfo);
    }


    /**
     * 调用系统相册选取相片结果的处理
     */
    public final MediaPicker.MediaPickCallback pictureSelectorListener = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // Returns when the screen is finishing or destroyed, so no upload starts for a closing
            // activity.
            if (EditInformationActivity.this == null || EditInformationActivity.this.isFinishing() || EditInformationActivity.this.isDestroyed()) {
                return;
            }
            // The suffix StringSlicer takes from the path feeds two arguments of
            // MultipartBodyFactory.
            String suffix = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
            RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", suffix, "updateAvatar-type", "image/", suffix, file);
            try {
                // The part is named image and its file name is URL-encoded as UTF-8; the loading
                // dialog opens after the upload call and onPhotoUploaded closes it.
                MultipartBody multipartBody = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                        .build();
                presenter.uploadPhoto(multipartBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showLoadingDialog();
        }

        @Override
        public void onFailure() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel2() {
        }
    };


    /**
     * 请求图片权限的回调
     */
    public static class PhotoPickerPermissionCallback implements PermissionHelper.PermissionCallback {

        public static final int REQUEST_CODE = 2;
        /**
         * Weak so that a pending permission result does not keep the activity alive; onDestroy
         * empties it through clearActivityRef.
         */
        public WeakReference<EditInformationActivity> activityRef;

        public PhotoPickerPermissionCallback(int requestCode, EditInformationActivity albumActivity) {
            this.activityRef = new WeakReference<>(albumActivity);
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onGranted() {
            // Does nothing once the reference is cleared or the activity is gone; otherwise opens
            // the gallery with the activity's pictureSelectorListener.
            EditInformationActivity activity = null;
            if (activityRef != null) activity = activityRef.get();
            if (activity == null) return;
            MediaPicker.getInstance().openGallery2(activity, getPictureSelectorListener(activity));
        }

        public void clearActivityRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void showPhotos(List<Attachment> photos) {
        // A null result is ignored; otherwise the album is replaced, not appended to.
        if (photos == null) return;
        avatarAdapter.setList(photos);
    }

    @Override
    public void setEditMode(boolean isEditMode) {
    }

    @Override
    public void showEmptyState() {
        this.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent callback is held, since each add-photo tap replaces the field.
        if (permissionCallback != null) {
            permissionCallback.clearActivityRef();
        }
    }

    @Override
    public void onPhotoUploaded(Attachment attachment) {
        this.dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Inserted at index 0 so the newest upload shows first.
        avatarAdapter.addData(0, attachment);
    }

    @Override
    public void onSelectionChanged(boolean success, int errorCode) {
        //true修改成功  false修改失败
        handleUpdateResult(success);
        // Error code 45 maps to the illegal-nickname toast, 46 to the illegal-signature toast and
        // any other code to a network error; on success handleUpdateResult has already finished
        // the screen.
        if (!success) {
            showEmptyState();
            if (errorCode == 45) {
                ToastUtils.showToast(R.string.nickNameIllegal);
            } else if (errorCode == 46) {
                ToastUtils.showToast(R.string.PersonalSignatureIllegal);
            } else {
                ToastUtils.showToast(R.string.net_error);
            }
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRefreshFailed() {
        this.showLoadingDialog();
    }

    public final void fillUserInfo(Account userInfo) {
        if (userInfo == null) {
            return;
        }
        // userInfo.width fills the height view and userInfo.height the weight view, the same
        // mapping submitUserInfo uses to read them back; the about-me text is set only when
        // non-empty.
        binding.name.setText(userInfo.host);
        TextView heightView = binding.height;
        TextAppender.appendAndSet(new StringBuilder(), userInfo.width, "", heightView);
        TextView weightView = binding.weight;
        TextAppender.appendAndSet(new StringBuilder(), userInfo.height, "", weightView);
        if (userInfo.timezone != null && !TextUtils.isEmpty(userInfo.timezone)) {
            binding.aboutMeEdit.setText(userInfo.timezone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save: {
                onSave();
            }
            break;
            case R.id.iv_backUp: {
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
            }
            break;
            case R.id.llt_editinfo_name: {
                nickNamePopup.showAtLocationFitted(binding.rootLayout, true, 17, 0, 0);
            }
            break;
            case R.id.llt_editinfo_height: {
                heightPopup.showAtLocationFitted(binding.rootLayout, true, 17, 0, 0);
            }
            break;
            case R.id.llt_editinfo_weight: {
                weightPopup.showAtLocationFitted(binding.rootLayout, true, 17, 0, 0);
            }
            break;
            case R.id.iv_add_photo: {
                // A fresh callback on each tap replaces the field; read and write storage
                // permissions are requested together.
                permissionCallback = new PhotoPickerPermissionCallback(PhotoPickerPermissionCallback.REQUEST_CODE, this);
                PermissionHelper.requestPermissionsFromActivity(EditInformationActivity.this, permissionCallback,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            break;
            default:
        }
    }

    public static int getMaxNickLength(EditInformationActivity editInformationActivity) {
        return editInformationActivity.maxNickLength;
    }

    public static String getLastValidNickName(EditInformationActivity editInformationActivity) {
        return editInformationActivity.lastValidNickName;
    }

    public static int getNickLength(EditInformationActivity editInformationActivity) {
        return editInformationActivity.nickNameLength;
    }

    /**
     * Lets the static PhotoPickerPermissionCallback reach the activity's gallery listener.
     */
    public static MediaPicker.MediaPickCallback getPictureSelectorListener(EditInformationActivity editInformationActivity) {
        return editInformationActivity.pictureSelectorListener;
    }

    public static void setLastValidNickName(EditInformationActivity e, String newString) {
        e.lastValidNickName = newString;
    }

    public static void setNickLength(EditInformationActivity e, int length) {
        e.nickNameLength = length;
    }

    /**
     * Called by HeightSelectListener on each wheel selection.
     */
    public static void setHeight(EditInformationActivity editInformationActivity, int height) {
        editInformationActivity.height = height;
    }

    /**
     * Called by WeightSelectListener on each wheel selection.
     */
    public static void setWeight(EditInformationActivity editInformationActivity, int weight) {
        editInformationActivity.weight = weight;
    }
}
