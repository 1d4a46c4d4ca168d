/*
 * Full-screen action popup offering report and block, built once in the constructor from
 * pop_personal_info_function. Either action closes the popup and then calls the matching listener
 * method, and tapping the content area just closes it. show opens the popup only for a live
 * activity and only when it is not already visible.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

public class PersonalInfoFunctionPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public PersonalInfoFunctionListener listener;
    public FrameLayout flReport;
    public FrameLayout flBlock;

    public PersonalInfoFunctionPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_personal_info_function, null);

        flReport = contentView.findViewById(R.id.fl_report);
        flBlock = contentView.findViewById(R.id.fl_block);

        // -1 by -1 means MATCH_PARENT, so the layout fills the window.
        popupWindow = new PopupWindow(contentView, -1, -1);
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        flReport.setOnClickListener(this::onReportClick);
        flBlock.setOnClickListener(this::onBlockClick);
        contentView.findViewById(R.id.ll_content).setOnClickListener(this::onContentClick);
    }

    private void onReportClick(View v) {
        popupWindow.dismiss();
        // The listener is optional; when it is null, the tap only dismisses.
        if (listener != null) {
            listener.onReport();
        }
    }

    private void onBlockClick(View v) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onBlock();
        }
    }

    private void onContentClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        if (popupWindow == null || activity == null || activity.isDestroyed() || popupWindow.isShowing()) {
            return;
        }
        popupWindow.update();
        // Gravity 17 is Gravity.CENTER, horizontal 1 plus vertical 16, with no offset.
        PopupShower.showAtLocation(activity, popupWindow, 17, 0, 0);
    }

    public void setListener(PersonalInfoFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller; onBlock and onReport each run after the popup has been dismissed.
     */
    public interface PersonalInfoFunctionListener {
        void onBlock();

        void onReport();
    }
}
