/*
 * Shows a full-screen popup over an activity with a title, a confirm button and a back button. The
 * constructor inflates the layout and builds the PopupWindow immediately, so every field is ready
 * before setTitle or show is called. Confirm only dismisses the popup. Back dismisses it and also
 * finishes the activity underneath.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupUtils;
import app.popup.PopupShower;

public class DiamondInterceptPopup {
    public TextView confirmButton;
    public TextView titleView;
    public PopupWindow popupWindow;
    public final Activity activity;
    public ImageView backButton;

    public DiamondInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        // The layout must contain tv_confirm, tv_title and iv_back. If the back or confirm view is
        // missing, the listener setup at the end of this method throws.
        View contentView = View.inflate(activity, R.layout.pop_diamond_intercept, null);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        titleView = contentView.findViewById(R.id.tv_title);
        backButton = contentView.findViewById(R.id.iv_back);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions plus a transparent background lets the inflated layout
        // cover the whole window.
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // Focusable lets the popup take key events. Outside-touchable allows touches outside its
        // bounds to dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onBackClick(View v) {
        // The popup is dismissed before the activity finishes, so its window is removed while the
        // activity is still alive.
        popupWindow.dismiss();
        if (activity != null){
            activity.finish();
        }
    }

    private void onConfirmClick(View v) {
        popupWindow.dismiss();
    }

    public void setTitle(String text) {
        if (titleView != null) {
            // The text is parsed as HTML, so markup in the title is rendered rather than shown
            // literally.
            titleView.setText(Html.fromHtml(text));
        }
    }

    public void show() {
        // Showing is skipped when the popup is already up or the activity is destroyed, so
        // repeated calls do not open a second window. activity must be non-null here.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
