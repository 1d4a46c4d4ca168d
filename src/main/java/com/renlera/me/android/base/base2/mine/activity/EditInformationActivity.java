/*
 * Lets the signed-in user edit their nickname, height, weight and signature, and add profile
 * photos. afterInitView reads the Account from UserSession, creates the presenter, fills the views
 * and requests the first photo page. initData wires the click handlers, the signature TextWatcher,
 * three popups and the photo strip. The popups write the chosen values only into TextViews;
 * submitProfile later reads those TextViews back into the same Account object and passes it to the
 * presenter, and onSaveResult either closes the screen or shows a toast. Adding a photo runs from
 * a storage-permission request to the gallery picker, then a multipart upload, then
 * onUploadSuccess, which inserts the new item at the front of the list.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.Manifest;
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
import androidx.recyclerview.widget.RecyclerView;

import navigation.ActivityNavigator;

import app.common.KeyboardUtils;
import app.common.MediaPicker;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.ImageReviewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;
import com.renlera.me.android.common.view.WheelView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import app.util.EditTextUtils;
import app.util.MultipartBodyFactory;
import app.util.StringSlicer;
import app.util.TextBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.core.DensityUtil;
import core.ToastUtils;

import app.popup.TextAppender;

import strings.StringUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import wheel.WheelItem;

import org.greenrobot.eventbus.EventBus;

import app.ui2.RequestHelper;

import app.binding2.EditInformationBinding;

import app.model2.Account;
import app.model2.Attachment;

import app.model3.ModifyUserEvent;

import app.request.IntPair;

import app.account2.UserSession;

import app.popup2.AlphaPopup;

import presenter.EditInfoContract;
import presenter.EditInfoPresenter;

import app.vip.adapter.EditInfoPhotoAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import permission.PermissionHelper;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 修改用户信息
 */
public class EditInformationActivity extends BaseMvpActivity<EditInformationBinding, EditInfoContract.Presenter> implements View.OnClickListener, EditInfoContract.View {

    public Activity mContext;

    /**
     * Each popup is built once in initData and reused on every click; its content view is wired by
     * the callback passed to AlphaPopup.
     */
    public AlphaPopup nickNamePopup;
    public AlphaPopup heightPopup;
    public AlphaPopup weightPopup;

    /**
     * Holds Attachment items: showPhotoList replaces them, onUploadSuccess prepends to them, and
     * openImageReview reads them.
     */
    public EditInfoPhotoAdapter imageAdapter;
    /**
     * Opens the gallery once storage permissions are granted. It holds the activity only weakly,
     * so a permission result that arrives late does not keep a finished activity alive; onDestroy
     * calls release() to drop it early.
     */
    public static class PhotoPermissionCallback implements PermissionHelper.PermissionCallback {

        public static final int REQUEST_CODE = 2;
        public WeakReference<EditInformationActivity> activityRef;

        public PhotoPermissionCallback(int requestCode, EditInformationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onPermissionGranted() {
            // If the reference was cleared by release() or by garbage collection, the grant is
            // ignored.
            EditInformationActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;

            // The picked file goes to photoSelectorCallback, which starts the upload.
            MediaPicker.getInstance().openGallery2(activity, activity.photoSelectorCallback);
        }
        @Override
        public void onPermissionDenied() {
        }
        public void release() {
            if (activityRef != null) activityRef.clear();
        }
    }
    /**
     * Stays null if no session user exists. submitProfile edits its fields in place and sends the
     * whole object to the presenter.
     */
    public Account userInfo = null;
    /**
     * Glide options that show meal_place_holder both while an image loads and when it fails.
     */
    public final RequestOptions defaultPlaceholderOptions =
            (RequestOptions) RequestHelper.sendRequest(14,
                    ((RequestOptions) RequestOptions.errorOf(R.drawable.meal_place_holder))
                            .placeholder(R.drawable.meal_place_holder));

    /**
     * Same as above, with female_place_holder for both the loading and the error state.
     */
    public final RequestOptions femalePlaceholderOptions =
            (RequestOptions) RequestHelper.sendRequest(14,
                    ((RequestOptions) RequestOptions.errorOf(R.drawable.female_place_holder))
                            .placeholder(R.drawable.female_place_holder));

    public static void start(Context context) {
        ActivityNavigator.open(context, EditInformationActivity.class);
    }

    /**
     * Kept in a field only so onDestroy can release it; each add-photo click replaces it.
     */
    public PhotoPermissionCallback photoPermissionCallback;

    // --- text state ---
    public String lastValidText = "";
    /**
     * The displayed length: raw length minus half the count of chars that fail isValidChar, so a
     * surrogate pair counts as one.
     */
    public int wordCount;
    public int maxLength = 50; // 最大长度限制

    // --- height/weight picks ---
    public int height = 0;
    public int weight = 0;

    /**
     * Not changed anywhere in this class, so loadPhotos always asks for page 1.
     */
    public int pageNumber = 1;
    public IntPair pageRequest;

    // --- photo picker callback ---
    public final MediaPicker.MediaPickCallback photoSelectorCallback =
            new MediaPicker.MediaPickCallback() {
                @Override
                public void onSuccess(File file) {
                    // The picker can call back after the screen has begun closing; returning here
                    // avoids starting an upload and a dialog on a dead activity.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // The extension is taken from the file path and passed twice into the body
                    // factory, once on its own and once after the "image/" prefix.
                    String extension = StringSlicer.substringAfterLast(file.getAbsolutePath(), ".", 1);
                    RequestBody fileBody =
                            MultipartBodyFactory.createRequestBody("-",
                                    extension,
                                    "updateAvatar-type",
                                    "image/",
                                    extension,
                                    file);
                    try {
                        // The file name is URL-encoded as UTF-8 so that non-ASCII names can sit in
                        // the multipart header.
                        final MultipartBody body = new MultipartBody.Builder()
                                .addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                                .build();
                        presenter.uploadAvatar(body);

                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java runtime must support, so this branch is
                        // not expected to run.
                        e.printStackTrace();
                    }
                    // onUploadSuccess or onUploadFailed dismisses this dialog.
                    showLoadingDialog();
                }

                @Override
                public void onFailure() {
                    // A failed pick is only logged; the user sees nothing.
                    AppLogger.log("EditInformationActivity", "pictureSelectorResult", 4015, "onResultFailed");
                }

                @Override
                public void onCancel2() {
                }

            };


    // --- text watcher ---
    public TextWatcher bioTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before each edit, used as the rollback value when an edit goes
            // over the limit.
            lastValidText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = binding.etSign.getText().toString();
            String normalized = normalizeText(text);

            // If normalizing changed the text, setText fires this watcher again with the
            // normalized value and this pass stops; the counting is done in that nested pass.
            if (!text.equals(normalized)) {
                binding.etSign.setText(normalized);
                binding.etSign.setSelection(normalized.length());
                return;
            }

            wordCount = text.length();
            // Example: "ab" plus one emoji is 4 chars, and the emoji's two surrogate halves fail
            // isValidChar, so 4 - 2/2 = 3.
            wordCount = wordCount - countInvalidChars(text) / 2;
            // Over 50, the last accepted text is restored. That setText runs the watcher again,
            // which recounts the restored text and refreshes the counter.
            if (wordCount > maxLength) {
                binding.etSign.setText(lastValidText);
                ToastUtils.showToast(getString(R.string.entered_is_too_long));
                return;
            } else if (wordCount < maxLength) {
                lastValidText = text;
            } else {
                binding.etSign.setSelection(text.length());
            }

            // Example: a count of 12 is shown as "12/50".
            showCounterText(String.valueOf(wordCount));
        }

        public int countInvalidChars(String text) {
            int invalidCount = 0;
            for (int i = 0, len = text.length(); i < len; i++) {
                char c = text.charAt(i);
                if (!isValidChar(c)) {
                    invalidCount++;
                }
            }
            return invalidCount;
        }

        public final boolean isValidChar(char c) {
            return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD ||
                    (c >= 0x20 && c <= 0xD7FF) ||
                    (c >= 0xE000 && c <= 0xFFFD) ||
                    (c >= 0x10000 && c <= 0x10FFFF);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Used by the watcher: whenever the result differs from its input, the watcher replaces the
     * field's content with the result.
     */
    public static String normalizeText(String s) {
        return Pattern.compile("").matcher(s).replaceAll("");
    }

    @Override
    public EditInformationBinding createBinding() {
        return EditInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showLoading(boolean show) {
    }

    /**
     * Only hiding is wired to the dialog; showLoading does nothing, and the dialog is shown
     * directly by the upload path.
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void afterInitView() {
        // finish() does not leave this method. fillUserInfo ignores a null account, and the photo
        // request is still sent.
        userInfo = UserSession.getInstance().getUserInfo();
        // The presenter object is not stored here; later calls go through the presenter field.
        new EditInfoPresenter(this);
        if (userInfo == null) {
            finish();
        }
        fillUserInfo(userInfo);
        loadPhotos();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;

        // All six clickable views share onClick, which dispatches on the view id.
        binding.btSave.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.lltEditinfoName.setOnClickListener(this);
        binding.lltEditinfoHeight.setOnClickListener(this);
        binding.lltEditinfoWeight.setOnClickListener(this);
        binding.ivAddPhoto.setOnClickListener(this);

        binding.etSign.addTextChangedListener(bioTextWatcher);
        createNickNamePopup();
        createHeightPopup();
        createWeightPopup();
        initAvatarList();
    }

    public final void initAvatarList() {
        RecyclerView recyclerView = binding.rvPhotos;
        // A horizontal strip; tapping an item opens the full-screen viewer at that position.
        LinearLayoutManager manager =
                new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new EditInfoPhotoAdapter(this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                openImageReview(position);
            }
        });
    }

    public final void loadPhotos() {
        // A new request is built on each call, with a fixed page size of 20.
        pageRequest = new IntPair();
        pageRequest.pageSize = 20;
        pageRequest.pageNumber = pageNumber;
        presenter.loadPhotos(pageRequest);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_save) {
            onSaveClick();
        } else if (id == R.id.iv_add_photo) {
            // request permission for gallery
            photoPermissionCallback =
                    new PhotoPermissionCallback(PhotoPermissionCallback.REQUEST_CODE, this);
            PermissionHelper.requestPermissionsFromActivity(this, photoPermissionCallback,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.iv_backUp) {
            // The keyboard is hidden before finishing so it does not stay up over the previous
            // screen.
            KeyboardUtils.hideKeyboard(binding.rootView);
            finish();
        } else if (id == R.id.llt_editinfo_name) {
            // All three popups are shown centered over the root view.
            nickNamePopup.showAtLocationFitted(binding.rootView, true, Gravity.CENTER, 0, 0);
        } else if (id == R.id.llt_editinfo_height) {
            heightPopup.showAtLocationFitted(binding.rootView, true, Gravity.CENTER, 0, 0);
        } else if (id == R.id.llt_editinfo_weight) {
            weightPopup.showAtLocationFitted(binding.rootView, true, Gravity.CENTER, 0, 0);
        }
    }

    // --- popup creation ---
    public final void createNickNamePopup() {
        // Each popup is 249dp, converted to pixels for this screen; the lambda wires its content
        // when AlphaPopup provides the view.
        nickNamePopup = new AlphaPopup(this, R.layout.pop_nick_name, DensityUtil.dpToPx(this, 249.0F),
                (popupView, window) -> setupNickNamePicker(popupView, window));
    }

    public final void createHeightPopup() {
        heightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dpToPx(this, 249.0F),
                (popupView, window) -> setupHeightPicker(popupView, window));
    }

    public final void createWeightPopup() {
        weightPopup = new AlphaPopup(this, R.layout.pop_edit_info_select, DensityUtil.dpToPx(this, 249.0F),
                (popupView, window) -> setupWeightPicker(popupView, window));
    }

    // --- setup pickers ---
    private void setupNickNamePicker(View popupView, final PopupWindow window) {
        // 取消
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(view -> cancelNickNamePicker(view));
        // 保存
        popupView.findViewById(R.id.tv_save).setOnClickListener(v -> saveNickName(popupView, v));
    }

    private void cancelNickNamePicker(View view) {
        nickNamePopup.dismiss2();
    }

    /**
     * Copies the typed name into tvNickName only, and may copy an empty string; the Account is
     * untouched until submitProfile, which rejects a blank name.
     */
    private void saveNickName(View popupView, View v) {
        String str = ((EditText) popupView.findViewById(R.id.et_nickName)).getText().toString();
        this.binding.tvNickName.setText(str);
        nickNamePopup.dismiss2();
    }

    private void setupHeightPicker(View view, final PopupWindow window) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancelHeightPicker(v));
        view.findViewById(R.id.tv_save).setOnClickListener(v -> saveHeight(v));

        WheelView wheelView = (WheelView) view.findViewById(R.id.select_wheel);
        // Fifty rows. HeightChangeListener maps row i to 150 + i, so the range is 150 to 199.
        WheelItem[] wheelItems = new WheelItem[50];
        for (int i = 0; i <= 49; i++) {
            wheelItems[i] = new WheelItem(TextBuilder.appendAndGet(i, 150, new StringBuilder(), ""));
        }
        wheelView.setItems(wheelItems);
        // Reset each time the content is built, so saving without scrolling stores 150.
        height = 150;
        wheelView.setOnSelectedListener(new HeightChangeListener(this));

        TextView titleView = (TextView) view.findViewById(R.id.tv_select_title);
        titleView.setText(getString(R.string.heightStr));

    }

    private void cancelHeightPicker(View v) {
        heightPopup.dismiss2();
    }

    /**
     * Writes the picked height into tvHeight; submitProfile later parses that text back with
     * Integer.valueOf.
     */
    private void saveHeight(View view) {
        TextView tvHeight = this.binding.tvHeight;
        StringBuilder sb = new StringBuilder();
        TextAppender.appendAndSet(sb, height, "", tvHeight);
        heightPopup.dismiss2();
    }

    private void setupWeightPicker(View view, final PopupWindow window) {
        // 取消
        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> cancelWeightPicker(v));
        // 保存
        view.findViewById(R.id.tv_save).setOnClickListener((v) -> saveWeight(v));

        WheelView wheelView = (WheelView) view.findViewById(R.id.select_wheel);
        // Fifty rows. WeightChangeListener maps row i to 40 + i, so the range is 40 to 89.
        WheelItem[] wheelItems = new WheelItem[50];
        for (int i = 0; i <= 49; i++) {
            wheelItems[i] = new WheelItem(TextBuilder.appendAndGet(i, 40, new StringBuilder(), ""));
        }
        wheelView.setItems(wheelItems);
        // Reset so that saving without scrolling stores 40.
        weight = 40;
        wheelView.setOnSelectedListener(new WeightChangeListener(this));

        ((TextView) view.findViewById(R.id.tv_select_title)).setText(getString(R.string.edit_info_weight));
    }

    private void cancelWeightPicker(View v) {
        weightPopup.dismiss2();
    }

    private void saveWeight(View view) {
        TextView weightView = this.binding.tvWeight;
        StringBuilder sb = new StringBuilder();
        TextAppender.appendAndSet(sb, weight, "", weightView);
        weightPopup.dismiss2();
    }

    /**
     * Example: selecting row 10 sets weight to 50.
     */
    public static class WeightChangeListener implements WheelView.OnWheelSelectedListener {
        private final EditInformationActivity owner;

        public WeightChangeListener(EditInformationActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onItemSelected(Context context, int index, WheelView wheelView) {
            setWeight(owner, (index + 40));
        }
    }

    private static void setWeight(EditInformationActivity owner, int weight) {
        owner.weight = weight;
    }

    /**
     * Example: selecting row 20 sets height to 170.
     */
    public static class HeightChangeListener implements WheelView.OnWheelSelectedListener {
        private final EditInformationActivity owner;

        public HeightChangeListener(EditInformationActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onItemSelected(Context context, int index, WheelView wheelView) {
            setHeight(owner, (index + 150));
        }
    }

    private static void setHeight(EditInformationActivity owner, int height) {
        owner.height = height;
    }

    // --- helper actions ---
    public final void onSaveClick() {
        submitProfile();
    }

    /**
     * The "/50" suffix is fixed and matches the default of maxLength; example: "7" becomes "7/50".
     */
    public final void showCounterText(String count) {
        String counterText = StringUtils.appendSuffix(count, "/50");
        this.binding.tvCount.setText(counterText);
    }

    // --- UI helpers ---
    public final void openImageReview(int currentPosition) {
        // Collects each Attachment's mimeType field in adapter order, so currentPosition points at
        // the same item in the viewer.
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            mimeTypes.add(imageAdapter.getData().get(i).mimeType);
        }
        ImageReviewActivity.openViewer(this, mimeTypes, currentPosition);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDestroy() {
        // Releasing the callback stops a late permission grant from reaching this activity.
        super.onDestroy();
        if (photoPermissionCallback != null) {
            photoPermissionCallback.release();
        }
    }

    public final void fillUserInfo(Account userInfo) {
        if (userInfo == null) return;
        // The mapping is host to nickname, width to tvHeight, height to tvWeight and timezone to
        // signature; submitProfile writes back through the same mapping.
        this.binding.tvNickName.setText(userInfo.host);

        TextView hightView = this.binding.tvHeight;
        StringBuilder sb = new StringBuilder();
        TextAppender.appendAndSet(sb, userInfo.width, "", hightView);

        TextView weightView = this.binding.tvWeight;
        StringBuilder sb2 = new StringBuilder();
        TextAppender.appendAndSet(sb2, userInfo.height, "", weightView);

        String sign = userInfo.timezone;
        // An empty signature leaves the field and its counter as they are. A non-empty one goes
        // through setText, which fires the watcher and updates the counter.
        if (sign != null && !TextUtils.isEmpty(sign)) {
            this.binding.etSign.setText(userInfo.timezone);
        }
    }

    public final void submitProfile() {
        // A nickname that is blank after trimming stops the save with a toast, and no request is
        // sent.
        String nickname = this.binding.tvNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(R.string.please_enter_nickName);
            return;
        }
        // An empty height or weight leaves the Account's value unchanged; otherwise the text is
        // parsed as an int.
        if (!TextUtils.isEmpty(this.binding.tvHeight.getText().toString())) {
            int height = Integer.valueOf(this.binding.tvHeight.getText().toString());
            userInfo.width = (height);
        }
        if (!TextUtils.isEmpty(this.binding.tvWeight.getText().toString())) {
            int weight = Integer.valueOf(this.binding.tvWeight.getText().toString());
            userInfo.height = (weight);
        }
        // The signature is trimmed and may be empty; it is stored as is.
        String sign = EditTextUtils.getTrimmedText(this.binding.etSign);
        userInfo.host = nickname;
        userInfo.timezone = sign;
        // The Account is changed in place before the server answers; the outcome comes back
        // through onSaveResult.
        presenter.updateUserInfo(userInfo);
    }

    @Override
    public void showPhotoList(List<Attachment> photoList) {
        // A null list is ignored; otherwise setList replaces the adapter's whole content.
        if (photoList == null) return;
        imageAdapter.setList(photoList);
    }

    @Override
    public void onUploadSuccess(Attachment attachment) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // The uploaded photo is inserted at index 0, so it appears first in the strip.
        imageAdapter.addData(0, attachment);
    }

    @Override
    public void onUploadFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onSaveResult(boolean success, int failureType) {
        // Success is handled entirely by handleSaveResult. On failure, type 45 shows the nickname
        // toast, 46 the signature toast, and any other value the network-error toast.
        handleSaveResult(success);
        if (!success) {
            dismissLoading();
            switch (failureType) {
                case 45:
                    ToastUtils.showToast(R.string.nickNameIllegal);
                    break;
                case 46:
                    ToastUtils.showToast(R.string.PersonalSignatureIllegal);
                    break;
                default:
                    ToastUtils.showToast(R.string.net_error);
                    break;
            }
        }
    }

    /**
     * Does nothing when success is false. On success it closes the screen and then posts a
     * ModifyUserEvent on the default EventBus.
     */
    public final void handleSaveResult(boolean success) {
        if (success) {
            KeyboardUtils.hideKeyboard(binding.rootView);
            dismissLoading();
            finish();
            EventBus.getDefault().post(new ModifyUserEvent());
        }
    }
}
