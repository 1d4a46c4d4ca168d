/*
 * Shows a full-screen popup inflated from pop_vip_intercept, whose views and PopupWindow are all
 * set up once by the constructor through initView. Confirm just dismisses it, while back dismisses
 * it and also finishes the host activity. setTitle parses its argument as HTML before display, and
 * show centres the window via PopupShower, doing nothing if it is already showing or the activity
 * has been destroyed.
 */
package app.ui2;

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

import app.popup.PopupShower;
import app.popup.PopupUtils;

public class VipInterceptPopup {
    public final Activity activity;

    public PopupWindow popupWindow;

    public TextView confirmButton;

    public TextView titleView;

    public ImageView backView;


    public VipInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Must run before setTitle or show, which use the fields it sets; the constructor calls it
     * once.
     */
    public final void initView(){
        final View overflowPopView = View.inflate(activity, R.layout.pop_vip_intercept, null);


        confirmButton = overflowPopView.findViewById(R.ViewIds.tv_confirm);
        titleView = overflowPopView.findViewById(R.ViewIds.tv_title);
        backView = overflowPopView.findViewById(R.ViewIds.iv_back);

        popupWindow = new PopupWindow(overflowPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        backView.setOnClickListener(this::onBackClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onBackClicked(final View v) {
        popupWindow.dismiss();
        if(null != activity){
            // Back closes the host screen as well as the popup.
            activity.finish();
        }
    }

    private void onConfirmClicked(final View v) {
        popupWindow.dismiss();
    }

    public void setTitle(String title){
        if(null != titleView)
        titleView.setText(Html.fromHtml(title));
    }


    public void show() {
        if(null != popupWindow && !popupWindow.isShowing()){
            if(!activity.isDestroyed()){
                popupWindow.update();
                // The window is placed at Gravity.CENTER with zero x and y offsets.
                PopupShower.showAtLocation(activity,popupWindow, Gravity.CENTER, 0, 0);
            }
        }
    }
}
