package popup;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

/**
 * Full-screen intercept popup over an activity. Back closes the popup and finishes the activity,
 * while confirm only closes the popup.
 */
public class DiamondInterceptPopup {

    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView confirmButton;
    public TextView titleView;
    public ImageView backButton;


    /**
     * initView runs here, so every view field is set before the constructor returns.
     */
    public DiamondInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }


    /**
     * The popup is dismissed before finish so it is not left attached to a finishing activity.
     */
    private void onBackClick(View view) {
        popupWindow.dismiss();

        if (this.activity != null) {
            this.activity.finish();
        }
    }

    private void onConfirmClick(View view) {
        popupWindow.dismiss();
    }


    public final void initView() {

        View view = View.inflate(activity, R.layout.pop_diamond_intercept, null);


        confirmButton = view.findViewById(R.id.tv_confirm);
        titleView = view.findViewById(R.id.tv_title);
        backButton = view.findViewById(R.id.iv_back);

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // A colour value of 0 gives a fully transparent background.
        PopupUtils.setBackgroundColor(0, this.popupWindow);

        // With focus, the popup takes key and touch input ahead of the activity beneath it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

    }


    /**
     * The title is parsed as HTML, so markup in it is rendered. Nothing happens if the layout had
     * no tv_title.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(title));
        }
    }


    public void show() {
        // Skips showing if the popup is already visible or the activity is destroyed, so it is
        // never shown twice.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {

            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);

        }
    }
}
