/*
 * Lets the signed-in user edit their profile: a nickname, two numeric fields picked from wheel
 * popups, an about-me text with a counted 50-character limit, and a horizontal photo list.
 * afterInitView takes the account from UserSession, fills the views and asks the presenter for
 * photos. initData wires the click listeners and builds the three popups once for reuse. Saving
 * copies the view values back into that same Account object and passes it to the presenter;
 * onSaveResult then either closes the screen and posts ModifyUserEvent or shows a toast chosen by
 * the error type. Adding a photo runs through a storage permission request, the gallery picker and
 * a multipart avatar upload, and each uploaded attachment is put at the front of the list.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.ActivityNavigator;

import app.account2.UserSession;
import app.adapter8.EditPhotoAdapter;
import album.AlbumUtils;
import annotation.NonNullParam;
import org.greenrobot.eventbus.EventBus;
import app.common.KeyboardUtils;
import app.common.MediaPicker;
import app.core.DensityUtil;
import core.ToastUtils;
import app.binding2.EditInformationBinding;
import app.model3.ModifyUserEvent;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.model2.Account;
import app.model2.Attachment;
import permission.PermissionHelper;
import app.popup2.AlphaPopup;
import app.presenter.UserInfoContract;
import app.presenter.UserInfoPresenterInit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.request.IntPair;
import text.StringUtils;
import app.ui2.RequestHelper;
import app.util.EditTextUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import app.util.TextBuilder;
import wheel.WheelItem;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.WheelView;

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

public class EditInformationActivity extends BaseMvpActivity<EditInformationBinding, UserInfoContract.Presenter> implements View.OnClickListener, UserInfoContract.UserInfoView {

    public AlphaPopup mWeightPopup;
    public AlphaPopup mHeightPopup;
    public AlphaPopup mNickNamePopup;
    public Activity mActivity;

    public String title;
    public Account mBean = null;

    public IntPair pageRequest;
    public EditPhotoAdapter adapter;

    public final RequestOptions defaultOptions = (RequestOptions) RequestHelper.sendRequest(14,
        ((RequestOptions) RequestOptions.placeholderOf(R.drawable.meal_place_holder)).error(R.drawable.meal_place_holder));
    public final RequestOptions woman = (RequestOptions) RequestHelper.sendRequest(14,
        ((RequestOptions) RequestOptions.placeholderOf(R.drawable.female_place_holder)).error(R.drawable.female_place_holder));

    /**
     * Last accepted about-me text, restored whenever an edit pushes the counted length past
     * maxLength.
     */
    public String beforeContent = "";
    /**
     * Counted length, in which each pair of chars rejected by isValidChar counts as one.
     */
    public int inputLength;
    public int maxLength = 50;
    /**
     * Pending wheel selections; they reach the visible TextViews only when the popup's save button
     * is pressed.
     */
    public int heightValue = 0;
    public int weightValue = 0;

    public PhotoPermissionCallback photoPermissionCallback;

    /**
     * Sent as the second value of pageRequest by loadPage.
     */
    public int pv = 1;

    /**
     * Handed to the gallery by PhotoPermissionCallback.onGranted; each picked file becomes one
     * avatar upload request.
     */
    public final MediaPicker.MediaPickCallback pictureSelectorResult = new MediaPicker.MediaPickCallback() {
        @Override
        public void onSuccess(File file) {
            // The picker can answer after the screen has closed, so no upload or dialog is started
            // then.
            if (!isFinishing() && !isDestroyed()) {
                // Takes the part of the path after the last '.', which is used as the type value
                // of the request body.
                String value = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
                RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", value, "updateAvatar-type", "image/", value, file);
                try {
                    MultipartBody build = new MultipartBody.Builder()
                        .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                        .build();
                    presenter.uploadAvatar(build);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // onUploadSuccess dismisses this dialog once the presenter reports the upload.
                showLoadingDialog();
            }
        }

        @Override
        public void onFailure() {
            ChatLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onCancel() {
        }
    };

    // 输入监听器
    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot taken before every change, so that an over-limit edit can be rolled back to
            // it.
            beforeContent = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field instead of s, so the count always covers the full current
            // text.
            String content = binding.aboutMeEdit.getText().toString();
            String newContent = normalizeInput(content);
            if (!content.equals(newContent)) {
                // setText fires this watcher again, and the second pass counts the normalized
                // text. Moving the caret to the end keeps typing at the tail.
                binding.aboutMeEdit.setText(newContent);
                binding.aboutMeEdit.setSelection(newContent.length());
            } else {
                inputLength = content.length();
                int invalidCharCount = countInvalidChars(content);
                // 有效字符+特殊字符（2字节/个）
                inputLength = inputLength - invalidCharCount / 2;
                if (inputLength > maxLength) {
                    // The rollback fires the watcher again, and that pass recounts the restored
                    // text. Returning here skips the counter update for the rejected text.
                    binding.aboutMeEdit.setText(beforeContent);
                    ToastUtils.showToast(getString(R.string.entered_is_too_long));
                    return;
                } else if (inputLength < maxLength) {
                    beforeContent = content;
                } else {
                    // At exactly maxLength the text is kept but beforeContent is not moved
                    // forward; only the caret is placed at the end.
                    binding.aboutMeEdit.setSelection(content.length());
                }
                showInputCount(String.valueOf(inputLength));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        // Counts chars outside the ranges accepted by isValidChar, one per 16-bit unit.
        public int countInvalidChars(String str) {
            int count = 0;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (!isValidChar(c)) {
                    count++;
                }
            }
            return count;
        }

        // A Java char is one UTF-16 unit, so each half of a surrogate pair (0xD800 to 0xDFFF)
        // fails every range and counts as invalid. A pair therefore adds 2 invalid units, which
        // the /2 in onTextChanged turns into one counted character.
        public final boolean isValidChar(char c) {
            return c == 0x0
                || c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
        }
    };

    public static String normalizeInput(String input) {
        String regex = "";
        // 创建一个Pattern对象
        Pattern pattern = Pattern.compile(regex);
        // 使用Pattern对象来创建一个Matcher对象
        Matcher matcher = pattern.matcher(input);

        // 使用空字符串替换所有匹配项
        String modifiedText = matcher.replaceAll("");

        return modifiedText;
    }

    @Override
    public EditInformationBinding createBinding() {
        return EditInformationBinding.inflate(getLayoutInflater());
    }

    /**
     * Opens this screen through the app's navigator.
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, EditInformationActivity.class);
    }

    @Override
    public void afterInitView() {
        // saveInformation later writes the edits into this same mBean and passes it to the
        // presenter.
        mBean = UserSession.getInstance().getUserInfo();
        new UserInfoPresenterInit(this);
        if (mBean == null) {
            // finish() only schedules the close; the lines below still run, and setInfo returns at
            // once on null.
            this.finish();
        }
        // 设置基本信息
        setInfo(mBean);
        // 请求相关信息
        loadPage();
    }

    public final void setInfo(Account bean) {
        if (bean == null)
            return;
        // host is shown as the nickname, width in the height view and height in the weight view;
        // saveInformation writes them back in the same pairing.
        binding.name.setText(bean.host);
        AlbumUtils.combineAndSetText(new StringBuilder(), bean.width, "", binding.height);
        AlbumUtils.combineAndSetText(new StringBuilder(), bean.height, "", binding.weight);
        // The about-me text is stored in timezone. Setting it here goes through inputWatcher
        // whenever the watcher is already registered.
        if (bean.timezone != null && !TextUtils.isEmpty(bean.timezone))
            binding.aboutMeEdit.setText(bean.timezone);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mActivity = this;
        binding.btSave.setOnClickListener(this);
        binding.backUp.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.heightLayout.setOnClickListener(this);
        binding.weightLayout.setOnClickListener(this);
        binding.addPhoto.setOnClickListener(this);
        // The watcher enforces the length limit and keeps the "n/50" counter up to date.
        binding.aboutMeEdit.addTextChangedListener(inputWatcher);
        createNickNamePopup();
        createHeightPopup();
        createWeightPopup();
        initPhotoList();
    }

    public final void createWeightPopup() {
        // Builds the weight popup: a wheel of 50 entries, where WeightChangeListener maps index i
        // to i + 40, so weightValue runs from 40 to 89.
        mWeightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0F), (contentView, mPopupWindow) -> {
            // 设置弹出view的监听等相
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onWeightCancelClick(v));
            contentView.findViewById(R.id.tv_save).setOnClickListener(v -> onWeightSaveClick(v));
            WheelView selectWheelView = contentView.findViewById(R.id.select_wheel);
            WheelItem[] items = new WheelItem[50];
            for (int i = 0; i <= 49; i++) {
                items[i] = new WheelItem(TextBuilder.appendSum(i, 40, new StringBuilder(), ""));
            }
            selectWheelView.setItems(items);
            // Reset to the wheel's first value, so saving without scrolling stores 40.
            weightValue = 40;
            selectWheelView.setOnSelectedListener(new EditInformationActivity.WeightChangeListener(EditInformationActivity.this));
            TextView tvSelectTitle = contentView.findViewById(R.id.tv_select_title);
            tvSelectTitle.setText(getString(R.string.edit_info_weight));
        });
    }

    /**
     * 体重更换的监听进行处理
     */
    public class WeightChangeListener implements WheelView.OnWheelSelectedListener {
        private final EditInformationActivity activity;

        public WeightChangeListener(EditInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWheelSelected(Context context, int index, WheelView view) {
            // Example: index 5 gives 45.
            activity.weightValue = index + 40;
        }
    }

    /**
     * 取消
     */
    private void onWeightCancelClick(View view) {
        mWeightPopup.dismiss2();
    }

    /**
     * 保存
     */
    private void onWeightSaveClick(View view) {
        // Only here does the chosen weight reach binding.weight, which saveInformation parses
        // later.
        AlbumUtils.combineAndSetText(new StringBuilder(), weightValue, "", binding.weight);
        mWeightPopup.dismiss2();
    }

    public final void createNickNamePopup() {
        mNickNamePopup = new AlphaPopup(this, R.layout.pop_nick_name, DensityUtil.dp2px(this, 249.0F), (contentView, mPopupWindow) -> {
            // 设置弹出view的监听等
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onNickNameCancelClick(v));
            // The nickname EditText is looked up in the popup's own content view, not in the
            // activity binding.
            contentView.findViewById(R.id.tv_save).setOnClickListener(v -> onNickNameSaveClick(contentView, v));
        });
    }

    public final void createHeightPopup() {
        // Same layout as the weight popup, but HeightChangeListener maps index i to i + 150, so
        // heightValue runs from 150 to 199.
        mHeightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0F), (contentView, mPopupWindow) -> {
            // 设置弹出view的监听等
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onHeightCancelClick(v));
            contentView.findViewById(R.id.tv_save).setOnClickListener(v -> onHeightSaveClick(v));
            WheelView selectWheelView = contentView.findViewById(R.id.select_wheel);
            WheelItem[] items = new WheelItem[50];
            for (int i = 0; i <= 49; i++) {
                items[i] = new WheelItem(TextBuilder.appendSum(i, 150, new StringBuilder(), ""));
            }
            selectWheelView.setItems(items);
            // Reset to the wheel's first value, so saving without scrolling stores 150.
            heightValue = 150;
            selectWheelView.setOnSelectedListener(new EditInformationActivity.HeightChangeListener(EditInformationActivity.this));
            TextView tvSelectTitle = contentView.findViewById(R.id.tv_select_title);
            tvSelectTitle.setText(getString(R.string.heightStr));

        });
    }

    /**
     * 身高更换的监听进行处理
     */
    public class HeightChangeListener implements WheelView.OnWheelSelectedListener {
        private final EditInformationActivity activity;

        public HeightChangeListener(EditInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWheelSelected(Context context, int index, WheelView view) {
            activity.heightValue = index + 150;
        }
    }

    /**
     * 取消
     */
    private void onHeightCancelClick(View view) {
        mHeightPopup.dismiss2();
    }

    /**
     * 保存
     */
    private void onHeightSaveClick(View view) {
        AlbumUtils.combineAndSetText(new StringBuilder(), heightValue, "", binding.height);
        mHeightPopup.dismiss2();
    }

    /**
     * 取消
     */
    private void onNickNameCancelClick(View view) {
        mNickNamePopup.dismiss2();
    }

    /**
     * 保存
     */
    private void onNickNameSaveClick(View contentView, View view) {
        // An empty nickname is accepted here; saveInformation is the step that rejects a blank
        // one.
        String nickName = ((EditText) contentView.findViewById(R.id.et_nickName)).getText().toString();
        binding.name.setText(nickName);
        mNickNamePopup.dismiss2();
    }

    public final void loadPage() {
        // A new IntPair is built on each call, with first = 20 and second = pv.
        pageRequest = new IntPair();
        pageRequest.first = 20;
        pageRequest.second = pv;
        this.presenter.loadPage(pageRequest);
    }

    public final void showInputCount(String count) {
        // The "/50" suffix is fixed text and does not follow maxLength.
        String text = StringUtils.concat(count, "/50");
        binding.inputCount.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                this.finish();
                break;
            case R.id.llt_editinfo_name:
                mNickNamePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_height:
                mHeightPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_weight:
                mWeightPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.bt_save:
                onSaveClick();
                break;
            case R.id.iv_add_photo:
                // Kept in a field so that onDestroy can clear its weak reference.
                photoPermissionCallback = new PhotoPermissionCallback(2, this);
                PermissionHelper.requestPermissionsFromActivity(this, photoPermissionCallback, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            default:
                break;
        }
    }

    public final void onSaveClick() {
        saveInformation();
    }

    public final void saveInformation() {
        // 保存内容
        String trim = binding.name.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToast(R.string.please_enter_nickName);
            return;
        }
        // An empty height or weight field leaves the account's value unchanged. Integer.valueOf
        // throws NumberFormatException on any text that is not an integer.
        if (!TextUtils.isEmpty(binding.height.getText().toString())) {
            int intValue = Integer.valueOf(binding.height.getText().toString()).intValue();
            mBean.width = intValue;
        }
        if (!TextUtils.isEmpty(binding.weight.getText().toString())) {
            int intValue = Integer.valueOf(binding.weight.getText().toString()).intValue();
            mBean.height = intValue;
        }

        String trimmedText = EditTextUtils.trimmedInput(binding.aboutMeEdit);
        mBean.host = trim;
        mBean.timezone = trimmedText;
        // The presenter's reply arrives in onSaveResult.
        presenter.modifyUserInfo(mBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoPermissionCallback != null) {
            photoPermissionCallback.release();
        }
    }

    @Override
    public void showPhotos(List<Attachment> items) {
        // A null list keeps the adapter's current data.
        if (items == null) {
            return;
        }
        adapter.setNewData(items);
    }

    @Override
    public void onSaveResult(boolean success, int type) {
        // handleSaveResult acts only on success; a failure hides the loading dialog and shows a
        // toast: type 45 gives the nickname message, 46 the signature message, anything else the
        // network error.
        handleSaveResult(success);
        if (!success) {
            hideLoading();
            if (type == 45) {
                ToastUtils.showToast(R.string.nickNameIllegal);
            } else if (type == 46) {
                ToastUtils.showToast(R.string.PersonalSignatureIllegal);
            } else {
                ToastUtils.showToast(R.string.net_error);
            }
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void handleSaveResult(boolean success) {
        if (success) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            hideLoading();
            // The screen closes, and then ModifyUserEvent is posted so that EventBus subscribers
            // can refresh.
            EditInformationActivity.this.finish();
            EventBus.getDefault().post(new ModifyUserEvent());
        }
    }

    @Override
    public void onUploadSuccess(Attachment imageUrl) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Each new upload is inserted at index 0, ahead of the loaded photos.
        adapter.addData(0, imageUrl);
    }

    @Override
    public void onSettingChanged(boolean toggleChecked) {

    }

    @Override
    public void onLoadFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadStart() {
        showLoadingDialog();
    }

    @Override
    public void onUploadFailed() {

    }

    /**
     * Horizontal list backed by EditPhotoAdapter; tapping an item opens the review screen at that
     * position.
     */
    public final void initPhotoList() {
        RecyclerView recyclerView = binding.topAlbumList;
        final LinearLayoutManager mCenterLayoutManager = new LinearLayoutManager(this);
        mCenterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(mCenterLayoutManager);

        this.adapter = new EditPhotoAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNullParam BaseQuickAdapter<?, ?> adapter, @NonNullParam View view, int position) {
                showImageReview(position);

            }
        });
    }

    public final void showImageReview(int position) {
        ArrayList<String> mediaList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); ++i) {
            Attachment mediaItem = adapter.getData().get(i);
            // The review list is built from each attachment's mimeType field, in adapter order, so
            // position still matches the tapped item.
            mediaList.add(mediaItem.mimeType);
        }
        ImageReviewActivity.start(this, mediaList, position);
    }

    /**
     * Holds the activity only weakly, so a pending permission request does not keep a destroyed
     * screen alive.
     */
    public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {
        public static final int REQUEST_CODE = 2;
        public WeakReference<EditInformationActivity> activityRef;

        public PhotoPermissionCallback(int requestCode, EditInformationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            WeakReference<EditInformationActivity> ref = this.activityRef;
            EditInformationActivity activity = null;
            if (ref != null) {
                activity = ref.get();
            }

            // The ref is empty after release() or after the activity has been collected; in that
            // case the gallery is not opened.
            if (activity == null) {
                return;
            }
            MediaPicker.getInstance().openGallery2(activity, activity.pictureSelectorResult);
        }

        @Override
        public void onDenied() {

        }

        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

}
