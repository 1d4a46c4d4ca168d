/*
 * Shows a full-screen popup with a title, a subtitle and a three-column grid of avatars. The
 * constructor inflates the layout and builds the PopupWindow straight away, so the chainable
 * setTexts and setItems can be called before show. Tapping the confirm button or the content area
 * dismisses it. show does nothing while the popup is already showing or after the activity is
 * destroyed.
 */
package app.popup4;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.FirstGuideItemBinding;
import app.popup.PopupShower;
import app.popup.PopupUtils;
import mg.GlideImageLoader;
import app.model2.Account;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FirstRegisterPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView confirmButton;
    public RecyclerView avatarList;
    public TextView titleView, deputyView;
    public GuideAdapter adapter;
    public LinearLayout contentLayout;


    public FirstRegisterPopup(Activity rmAct) {
        this.activity = rmAct;
        initViews();
    }

    public final void initViews() {
        View popupView = View.inflate(activity, R.layout.pop_first_register, null);
        confirmButton = popupView.findViewById(R.id.tv_confirm);
        titleView = popupView.findViewById(R.id.tv_title);
        deputyView = popupView.findViewById(R.id.tv_deputy);
        avatarList = popupView.findViewById(R.id.rv_avatar);
        contentLayout = popupView.findViewById(R.id.ll_content);

        // Three avatars per row.
        avatarList.setLayoutManager(new GridLayoutManager(activity, 3));

        adapter = new GuideAdapter();
        avatarList.setAdapter(adapter);
        
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sets background colour 0, which is fully transparent as ARGB.
        PopupUtils.setBackgroundColor(0, popupWindow);
        // Takes focus so the window receives key input; the resize mode lets the layout shrink for
        // the soft keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        confirmButton.setOnClickListener(this::dismissOnConfirm);
        contentLayout.setOnClickListener(this::dismissOnContent);
    }

    /**
     * Both strings are parsed as HTML, so markup is rendered rather than shown as text. A missing
     * view is skipped.
     */
    public FirstRegisterPopup setTexts(String title, String deputy) {
        if (titleView!=null) {
            titleView.setText(Html.fromHtml(title));
        }
        if (deputyView!=null) {
            deputyView.setText(Html.fromHtml(deputy));
        }
        return this;
    }

    /**
     * Replaces the adapter's whole list, and the grid is rebuilt from it.
     */
    public FirstRegisterPopup setItems(List<Account> items) {
        adapter.setList(items);
        return this;
    }

    private void dismissOnConfirm(View v) {
        popupWindow.dismiss();
    }
    private void dismissOnContent(View v) {
        popupWindow.dismiss();
    }


    public void show() {
        // Blocks a second show on top of the first and any show on a destroyed activity.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Inner class so it can use the popup's activity for image loading. Each cell loads the
     * account's referrer field as its image, with the visitor placeholder for both loading and
     * error.
     */
    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }
        @Override
        public void convert(@NotNull BaseViewHolder holder, Account item) {
            FirstGuideItemBinding binder = FirstGuideItemBinding.bind(holder.itemView);
            // Skips loading once the activity is destroyed and leaves the cell as it is.
            if (activity!=null && !activity.isDestroyed()) {
                GlideImageLoader.loadCrossFadeActivity(activity, item.referrer, binder.avatarView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            }
        }
    }
}
