/*
 * Lets the signed-in user edit their nickname, height, weight and "about me" text, and manage a
 * horizontal strip of album photos. The form is filled from the session's Account, and each field
 * is changed through a popup or the text box. Save writes the values back into that same Account
 * object and sends it to the presenter. The presenter answers through the View callbacks
 * (showDetailUpdate, showAlbumPhotos, onPhotoUploaded and the error hooks), which update the UI
 * and close the screen on success. Adding a photo first requests storage permission, then opens
 * the gallery, uploads the picked file as multipart and puts the result at the front of the list.
 */
package com.renlera.me.android.base.base7.mine.activity;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityNavigator;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.WheelView;

import app.image.ImageOptionsUtils;

import app.util.EditTextUtils;
import app.util.FileUtils;
import app.util.MultipartBodyFactory;
import app.util.TextBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.DensityUtil;
import app.core.ToastUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.wheel.WheelItem;

import app.binding2.EditInformationBinding;

import app.model2.Account;
import app.model2.Attachment;

import app.payment.EditInformationContract;
import app.payment.EditInformationPresenter;

import app.popup2.AlphaPopup;
import app.popup.TextAppender;

import app.account2.UserSession;

import app.request.IntPair;

import adapter3.EditPhotoAdapter;

import app.model3.ModifyUserEvent;

import org.greenrobot.eventbus.EventBus;

import permission.PermissionHelper;

import app.text.StringUtils;

public class EditInformationActivity extends BaseMvpActivity<EditInformationBinding, EditInformationContract.Presenter> implements View.OnClickListener, EditInformationContract.View {

    private static final String TAG = "EditInformationActivity";

    public static void start(Context context) {
        ActivityNavigator.open(context, EditInformationActivity.class);
    }

    /**
     * Filled by showAlbumPhotos and onPhotoUploaded; openImageReview reads its items' url fields.
     */
    public EditPhotoAdapter photoAdapter;
    public AlphaPopup nickNamePopup, weightPopup, heightPopup;
    public String avatarUrl;
    public Account userInfo = null;
    public IntPair pageRequest;
    public Activity activity;
    public AlbumPermissionCallback albumPermissionCallback;
    public final com.bumptech.glide.request.RequestOptions maleAvatarOptions = (com.bumptech.glide.request.RequestOptions) ImageOptionsUtils.apply(14,
            ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.meal_place_holder)).placeholder(R.drawable.meal_place_holder));

    public final com.bumptech.glide.request.RequestOptions femaleAvatarOptions = (com.bumptech.glide.request.RequestOptions) ImageOptionsUtils.apply(14,
            ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.female_place_holder)).placeholder(R.drawable.female_place_holder));


    /**
     * The about-me length after the watcher's adjustment, in which a surrogate pair counts as one
     * character; it feeds the counter label.
     */
    public int currentInputLength;
    /**
     * The text the watcher restores when an edit goes past maxInputLength; it is refreshed before
     * every change and after each edit that ends under the limit.
     */
    public String lastValidText = "";
    /**
     * The same limit of 50 is also written as the fixed "/50" suffix in showInputCount, so
     * changing one means changing both.
     */
    public int maxInputLength = 50;
    /**
     * Set to 150 when the height popup's content is built, and then to 150 plus the wheel index;
     * Save in the popup copies it into the height label.
     */
    public int height = 0;
    /**
     * Set to 40 when the weight popup's content is built, and then to 40 plus the wheel index, so
     * it stays within 40..89 for the 50 wheel entries.
     */
    public int weight = 0;
    /**
     * The page number sent with the album request; nothing in this class changes it, so only page
     * 1 is fetched.
     */
    public int index = 1;


    @Override
    public void afterInitView() {
        // The form edits this session object in place, so saveUserInfo changes its fields before
        // the server call even succeeds.
        userInfo = UserSession.getInstance().getUserInfo();
        new EditInformationPresenter(this);
        if (null == userInfo) {
            finish();
        }
        // fillUserInfo returns at once on null, so a missing user leaves the form blank while the
        // screen finishes.
        fillUserInfo(userInfo);
        requestPhotoList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        binding.btSave.setOnClickListener(this);
        binding.backUp.setOnClickListener(this);
        binding.heightLayout.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.weightLayout.setOnClickListener(this);
        binding.addPhoto.setOnClickListener(this);
        // 输入框输入监听
        binding.aboutMeEdit.addTextChangedListener(textWatcher);
        initNickNamePopup();
        initHeightPopup();
        initWeightPopup();
        initPhotoList();
    }

    public final void requestPhotoList() {
        // A new request object is made on every call, with up to 20 photos per page; the answer
        // comes back through showAlbumPhotos.
        pageRequest = new IntPair();
        pageRequest.pageSize = 20;
        pageRequest.pageIndex = index;
        presenter.getAlbumPhotos(pageRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                onSaveClick();
                break;
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
                break;
            case R.id.llt_editinfo_name:
                nickNamePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_weight:
                weightPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_height:
                heightPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_add_photo:
                // Both storage permissions must be granted before
                // AlbumPermissionCallback.onGranted opens the gallery.
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                albumPermissionCallback = new AlbumPermissionCallback(2, this);
                PermissionHelper.requestPermissionsFromActivity(this, albumPermissionCallback, permissions);
                break;
        }
    }

    /**
     * 修改用户昵称弹窗
     */
    public final void initNickNamePopup() {
        nickNamePopup = new AlphaPopup(this, R.layout.pop_nick_name, DensityUtil.dp2px(this, 249.0F), (v, popupWindow) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                nickNamePopup.dismiss2();
            });
            // Only the nickname label is updated here; the value reaches the Account object when
            // the main Save runs saveUserInfo.
            v.findViewById(R.id.tv_save).setOnClickListener(v1 -> {
                EditText editText = v.findViewById(R.id.et_nickName);
                String nickName = editText.getText().toString();
                binding.name.setText(nickName);
                nickNamePopup.dismiss2();
            });
        });
    }

    /**
     * 修改用户体重弹窗
     */
    public final void initWeightPopup() {
        weightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0F), (v, popupWindow) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> {
                weightPopup.dismiss2();
            });
            v.findViewById(R.id.tv_save).setOnClickListener(v12 -> {
                StringBuilder sb = new StringBuilder();
                TextAppender.appendAndSet(sb, weight, "", binding.weight);
                weightPopup.dismiss2();
            });
            WheelView wheelView = v.findViewById(R.id.select_wheel);
            // Builds 50 wheel entries for indices 0..49, offset by 40 to match the listener below;
            // for example, index 25 gives weight 65.
            WheelItem[] arr = new WheelItem[50];
            for (int i = 0; i <= 49; i++) {
                StringBuilder sb = new StringBuilder();
                arr[i] = new WheelItem(TextBuilder.appendAndGet(i, 40, sb, ""));
            }
            wheelView.setItems(arr);
            // The default for when the user presses Save in the popup without moving the wheel.
            weight = 40;
            wheelView.setOnSelectedListener(new WheelView.OnWheelSelectedListener() {
                @Override
                public void onWheelSelected(Context context, int selectedIndex, WheelView wheelView) {
                    weight = 40 + selectedIndex;
                }
            });
            TextView title = v.findViewById(R.id.tv_select_title);
            title.setText(getString(R.string.edit_info_weight));
        });
    }


    /**
     * 修改用户身高弹窗
     */
    public final void initHeightPopup() {
        heightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dp2px(this, 249.0F), (v, popupWindow) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                heightPopup.dismiss2();
            });
            v.findViewById(R.id.tv_save).setOnClickListener(v1 -> {
                StringBuilder sb = new StringBuilder();
                TextAppender.appendAndSet(sb, height, "", binding.height);
                heightPopup.dismiss2();
            });
            WheelView wheelView = v.findViewById(R.id.select_wheel);
            WheelItem[] arr = new WheelItem[50];
            for (int i = 0; i <= 49; i++) {
                StringBuilder sb = new StringBuilder();
                arr[i] = new WheelItem(TextBuilder.appendAndGet(i, 150, sb, ""));
            }
            wheelView.setItems(arr);
            // With no wheel movement, Save in the popup writes 150 into the height label.
            height = 150;
            wheelView.setOnSelectedListener(new WheelView.OnWheelSelectedListener() {
                @Override
                public void onWheelSelected(Context context, int selectedIndex, WheelView wheelView) {
                    // For example, index 0 gives 150 and index 49 gives 199.
                    height = 150 + selectedIndex;
                }
            });
            TextView title = v.findViewById(R.id.tv_select_title);
            title.setText(getString(R.string.heightStr));
        });
    }


    public final void onSaveClick() {
        saveUserInfo();
    }


    @Override
    public EditInformationBinding createBinding() {
        return EditInformationBinding.inflate(getLayoutInflater());
    }


    public final void handleUpdateResult(boolean success) {
        if (success) {
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            hideLoading();
            finish();
            EventBus.getDefault().post(new ModifyUserEvent());
        }
    }

    public final MediaPicker.MediaPickCallback avatarCallback = new MediaPicker.MediaPickCallback() {
        @Override
        public void onCancel2() {

        }

        @Override
        public void onFailure() {
            ChatLogger.log(TAG, "pictureSelectorResult", 4015, "onResultFailed");
        }

        @Override
        public void onSuccess(File file) {
            Activity activity = EditInformationActivity.this;
            // The picker can report back after the screen has closed; the upload is skipped then
            // so no dialog or presenter call hits a dead activity.
            if (activity != null && !activity.isFinishing() && !isDestroyed()) {
                String fileType = FileUtils.getSuffix(file.getAbsolutePath(), "", 1);
                // The suffix taken from the absolute path is used for the body's content type.
                RequestBody fileBody = MultipartBodyFactory.createRequestBody("-", fileType, "updateAvatar-type", "image/", fileType, file);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                try {
                    // The form part is named "image", and its file name is URL-encoded as UTF-8 so
                    // non-ASCII names fit in the multipart header.
                    MultipartBody multipartBody = builder.addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), fileBody).build();
                    presenter.uploadAlbumPhoto(multipartBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed by onPhotoUploaded or showUploadError when the presenter
                // replies.
                showLoadingDialog();
            }
        }
    };


    /**
     * Reads the labels and the text box back into userInfo and sends it to the presenter; the
     * result arrives in showDetailUpdate.
     */
    public final void saveUserInfo() {
        String nickName = binding.name.getText().toString().trim();
        // A blank or all-space nickname stops the save before any field of userInfo is changed.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(R.string.please_enter_nickName);
            return;
        }
        // An empty height or weight label leaves the Account's current value unchanged.
        if (!TextUtils.isEmpty(binding.height.getText().toString())){
            int heightValue = Integer.valueOf(binding.height.getText().toString());
            userInfo.height = heightValue;
        }
        if (!TextUtils.isEmpty(binding.weight.getText().toString())) {
            int weightValue = Integer.valueOf(binding.weight.getText().toString());
            userInfo.weight = weightValue;
        }
        String aboutMe = EditTextUtils.getTrimmedText(binding.aboutMeEdit);
        userInfo.nickName = nickName;
        userInfo.signature = aboutMe;
        presenter.updateDetail(userInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference keeps a late permission result from opening the gallery for
        // a destroyed screen.
        if (albumPermissionCallback != null){
            albumPermissionCallback.clearActivityRef();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showAvatarUpdate(boolean success) {

    }

    @Override
    public void showDetailUpdate(boolean success, int code) {
        // On success handleUpdateResult closes the screen; on failure it does nothing, and the
        // branch below hides the dialog and shows a message chosen by the code.
        handleUpdateResult(success);
        if (!success) {
            hideLoading();
            // Code 45 rejects the nickname and 46 rejects the signature; any other code gets the
            // generic network message.
            if (code == 45) {
                ToastUtils.showToast(R.string.nickNameIllegal);
            } else if (code == 46) {
                ToastUtils.showToast(R.string.PersonalSignatureIllegal);
            } else {
                ToastUtils.showToast(R.string.net_error);
            }
        }
    }

    @Override
    public void showAlbumError() {

    }

    @Override
    public void showAlbumPhotos(List<Attachment> photos) {
        // A non-null list replaces the adapter's contents completely.
        if (photos == null) return;
        photoAdapter.setList(photos);
    }

    @Override
    public void showUploadError() {
        dismissLoadingDialog();
    }

    @Override
    public void onPhotoUploaded(Attachment photo) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // The new photo goes to index 0, at the front of the strip, so positions in
        // openImageReview still match the adapter's order.
        photoAdapter.addData(0, photo);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    /**
     * Static and holding only a weak reference, so the permission helper does not keep the
     * activity alive through the callback.
     */
    public static class AlbumPermissionCallback implements PermissionHelper.PermissionCallback {

        public static final int REQUEST_CODE = 2;
        public WeakReference<EditInformationActivity> activityRef;

        /**
         * Instantiates a new album permission callback.
         *
         * @param requestCode the request code
         * @param activity    the activity
         */
        public AlbumPermissionCallback(int requestCode, EditInformationActivity activity) {
            activityRef = new WeakReference<EditInformationActivity>(activity);
        }

        @Override
        public void onGranted() {
            EditInformationActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;

            // The gallery result goes to avatarCallback, which uploads the file as an album photo.
            MediaPicker.getInstance().openGallery2(activity, activity.avatarCallback);
        }

        @Override
        public void onDenied() {
        }

        /**
         * Clear activity ref.
         */
        public void clearActivityRef() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }


    }


    public static String normalizeText(String input) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    /**
     * Surrogate halves (0xD800..0xDFFF) fall outside every accepted range, so each half of an
     * emoji counts as invalid.
     */
    private boolean isValidChar(char c) {   // 判断字符是否在合法字符范围内,emoji 的代理字符不在其中
        return c == 0x0
                || c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Counts UTF-16 units that fail isValidChar; the watcher halves this number to count each
     * surrogate pair as one character.
     */
    private int countInvalidChars(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (!isValidChar(str.charAt(i))) {
                count++;
            }
        }
        return count;
    }


    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Records the text before every change so an edit over the limit can be undone to this
            // state.
            lastValidText = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = binding.aboutMeEdit.getText().toString();
            String input = normalizeText(text);
            // When normalizeText alters the text, the field is rewritten with the cursor at the
            // end, and the counting is left to the watcher call that setText starts.
            if (!text.equals(input)) {
                binding.aboutMeEdit.setText(input);
                binding.aboutMeEdit.setSelection(input.length());
                return;
            }

            // For example, "ab" plus one emoji is 4 UTF-16 units with 2 invalid halves, so the
            // count is 4 - 2/2 = 3.
            currentInputLength = text.length();
            int invalidCharCount = countInvalidChars(text);
            // 代理对的两个字符只算一个字
            int charCount = currentInputLength - (invalidCharCount / 2);
            currentInputLength = charCount;

            // Above 50 the previous text is put back and a toast is shown; setText runs the
            // watcher again, and that pass updates the counter.
            if (currentInputLength > maxInputLength) {
                binding.aboutMeEdit.setText(lastValidText);
                ToastUtils.showToast(getString(R.string.entered_is_too_long));
                return;
            } else if (currentInputLength < maxInputLength) {
                lastValidText = text;
            } else {
                // At exactly 50 the text is kept but lastValidText is not updated, and the cursor
                // is moved to the end.
                binding.aboutMeEdit.setSelection(text.length());
            }
            showInputCount(String.valueOf(currentInputLength));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    public final void showInputCount(String count) {
        // Shows the adjusted length followed by the fixed "/50", for example "3/50".
        String text = StringUtils.appendSuffix(count, "/50");
        binding.aboutMeInputNum.setText(text);
    }

    public final void initPhotoList() {
        RecyclerView recyclerView = binding.topAlbumList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal strip; the adapter is made here and must exist before showAlbumPhotos or
        // onPhotoUploaded use it.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        photoAdapter = new EditPhotoAdapter(this);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                openImageReview(position);
            }
        });
    }


    public final void fillUserInfo(Account user) {
        if (null == user) return;
        binding.name.setText(user.nickName);
        // A new builder for each field so the height and weight text do not run together.
        TextAppender.appendAndSet(new StringBuilder(), user.height, "", binding.height);
        TextAppender.appendAndSet(new StringBuilder(), user.weight, "", binding.weight);
        String signature = user.signature;
        // A missing or empty signature leaves the text box as it is, so the watcher does not run
        // for an empty fill.
        if (signature != null && !TextUtils.isEmpty(signature)) {
            binding.aboutMeEdit.setText(user.signature);
        }
    }


    public final void openImageReview(int position) {
        ArrayList<String> list = new ArrayList<>();
        // The URL list keeps the adapter's order, so the clicked position points to the same photo
        // in the review screen.
        for (int i = 0; i < photoAdapter.getData().size(); i++) {
            list.add(photoAdapter.getData().get(i).url);
        }
        ImageReviewActivity.launch(this, list, position);
    }
}
