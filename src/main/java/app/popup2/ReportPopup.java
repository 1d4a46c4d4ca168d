/*
 * Shows a full-screen report dialog for one user: the user picks one of four reasons, types a
 * description and submits, or blocks the user instead. The constructor inflates pop_report, and
 * initViews binds it and wires each click handler, capturing userId and position for the submit
 * and block actions. The chosen reason is kept in reportType, which submit checks before it builds
 * a map of text/plain request bodies and uploads it through CallbackManager. Both network actions
 * show the loading bar first; ReportCallback and BlockCallback hide it and dismiss the popup on
 * success.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.renlera.me.android.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding2.PopReportBinding;
import app.core.CallbackManager;
import app.core.ToastUtils;
import app.popup.PopupUtils;
import app.util.EditTextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Report popup
 */
public class ReportPopup {

    public int reportType = -1;    // Report reason type (1-4, -1 when none selected)

    public Activity activity;
    public PopupWindow popupWindow;
    public PopReportBinding binding;

    /**
     * Constructor
     */
    public ReportPopup(Activity activity, String userId, int position) {
        this.activity = activity;

        // Get layout inflater
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pop_report, null);

        // Initialize popup
        popupWindow = new PopupWindow(rootView, -1, -1);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);

        // Initialize views with user id and position
        initViews(rootView, userId, position);

        // Set background color
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.argb(176, 0, 0, 0));
        popupWindow.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Dismiss the given popup
     */
    public static void dismissFromClick(ReportPopup reportPopup, View v) {
        reportPopup.dismiss();
    }

    /**
     * Block user
     */
    private void blockUser(String userId, View view) {
        // The loading bar stays visible until BlockCallback hides it on success or on error.
        showLoading();

        CallbackManager.getInstance()
                .fetchUserInfo(activity.toString(), userId, new BlockCallback(this, userId));
    }

    /**
     * Each selectTypeN checks only its own box and clears the other three, so exactly one box is
     * checked and reportType matches it; for example, selectType3 leaves only checkBoxThree
     * checked and sets reportType to 3.
     */
    private void selectType1(View view) {
        binding.checkBoxOne.setChecked(true);
        binding.checkBoxTwo.setChecked(false);
        binding.checkBoxThree.setChecked(false);
        binding.checkBoxFour.setChecked(false);
        this.reportType = 1;
    }

    private void selectType2(View view) {
        binding.checkBoxOne.setChecked(false);
        binding.checkBoxTwo.setChecked(true);
        binding.checkBoxThree.setChecked(false);
        binding.checkBoxFour.setChecked(false);
        this.reportType = 2;
    }

    private void selectType3(View view) {
        binding.checkBoxOne.setChecked(false);
        binding.checkBoxTwo.setChecked(false);
        binding.checkBoxThree.setChecked(true);
        binding.checkBoxFour.setChecked(false);
        this.reportType = 3;
    }

    private void selectType4(View view) {
        binding.checkBoxOne.setChecked(false);
        binding.checkBoxTwo.setChecked(false);
        binding.checkBoxThree.setChecked(false);
        binding.checkBoxFour.setChecked(true);
        this.reportType = 4;
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    /**
     * Submit report
     */
    private void submitReport(String userId, int position, View view) {
        // A value of -1 means no reason has been tapped yet. This check runs before the text is
        // read, so when both are missing the user is asked for a reason first.
        if (this.reportType == -1) {
            ToastUtils.showToast(R.string.pleaseselectquestiontype);
            return;
        }

        String reportContent = EditTextUtils.getTrimmedText(binding.problemInput);
        // A null or empty description is rejected with a prompt, and nothing is sent.
        if (TextUtils.isEmpty(reportContent)) {
            ToastUtils.showToast(R.string.pleasedescribe);
            return;
        }

        // Loading is shown only after both checks pass, so a rejected submit never leaves the bar
        // visible.
        showLoading();

        // LinkedHashMap keeps the parts in insertion order. Numbers are sent as decimal text, so
        // position 5 and reportType 2 become "5" and "2".
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // Add request parameters
        params.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
        params.put("position", RequestBody.create(MediaType.parse("text/plain"), position + ""));
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), this.reportType + ""));
        params.put("content", RequestBody.create(MediaType.parse("text/plain"), reportContent));

        CallbackManager.getInstance()
                .upload(activity.toString(), params, new ReportCallback(this));
    }

    /**
     * Dismiss popup
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Hide loading
     */
    public void hideLoading() {
        binding.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Initialize views and event handling
     */
    public final void initViews(View view, final String userId, final int position) {
        binding = PopReportBinding.bind(view);
        // Dismiss when the content layout is clicked
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // Block clicked
        binding.blockText.setOnClickListener(view1 -> ReportPopup.this.blockUser(userId, view1));

        // Select report type
        binding.layoutOne.setOnClickListener(view1 -> ReportPopup.this.selectType1(view1));
        binding.layoutTwo.setOnClickListener(view1 -> ReportPopup.this.selectType2(view1));
        binding.layoutThree.setOnClickListener(view1 -> ReportPopup.this.selectType3(view1));
        binding.layoutFour.setOnClickListener(view1 -> ReportPopup.this.selectType4(view1));

        // Close button
        binding.closeIcon.setOnClickListener(new DismissClickListener(this));

        // Submit report message
        binding.reportText.setOnClickListener(view1 -> ReportPopup.this.submitReport(userId, position, view1));
    }

    /**
     * Show loading
     */
    public void showLoading() {
        binding.loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Show popup in center
     */
    public void showAtCenter(View anchor, boolean animation) {
        // Returns early when the popup is already on screen, leaving its position and background
        // unchanged; the animation flag is not read.
        if (popupWindow.isShowing()) {
            return;
        }
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
