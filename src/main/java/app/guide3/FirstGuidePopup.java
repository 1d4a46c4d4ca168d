/*
 * Builds a full-screen popup that shows HTML-formatted title and subtitle text above a
 * three-column grid of avatar images. The constructor inflates the layout and wires the views, the
 * adapter and the click handlers at once. setTexts and setAvatars can therefore be chained on a
 * new instance before show is called. Tapping the confirm view or the content layout dismisses the
 * window.
 */
package app.guide3;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.NotNull;
import app.binding2.FirstGuideItemBinding;
import mg.GlideImageLoader;
import app.model2.Account;
import app.popup.PopupShower;
import app.popup.PopupUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

public class FirstGuidePopup {
    public final Activity activity;

    public TextView confirmView;
    public TextView titleView;
    public TextView deputyView;
    public RecyclerView avatarList;
    public GuideAdapter adapter;
    public LinearLayout contentLayout;

    public PopupWindow popupWindow;

    public FirstGuidePopup(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Binds each Account's referrer to the row's avatar view with a cross-fade load, using the
     * visitor placeholder for both of the drawable arguments.
     */
    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Account item) {
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(holder.itemView);
            // The image load is tied to the host activity, so rows bound after that activity is
            // destroyed get no load at all.
            if (activity != null && !activity.isDestroyed()) {
                GlideImageLoader.loadCrossFadeActivity(
                        activity, item.referrer,
                        binding.avatarView,
                        R.drawable.avatar_place_holder_visitor,
                        R.drawable.avatar_place_holder_visitor);
            }
        }
    }

    public final void initViews() {
        View view = View.inflate(activity, R.layout.pop_first_register, null);
        confirmView = view.findViewById(R.id.tv_confirm);
        titleView = view.findViewById(R.id.tv_title);
        deputyView = view.findViewById(R.id.tv_deputy);
        avatarList = view.findViewById(R.id.rv_avatar);
        contentLayout = view.findViewById(R.id.ll_content);
        // Three avatars per row; a list of seven accounts fills two full rows and one more row
        // with a single avatar.
        avatarList.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new GuideAdapter();
        avatarList.setAdapter(adapter);
        // The window covers the whole screen, and the transparent background set next lets the
        // activity show through around the content.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        confirmView.setOnClickListener(this::onConfirmClick);
        contentLayout.setOnClickListener(this::onContentClick);
    }

    /**
     * Html.fromHtml parses both strings, so markup such as <b> renders styled rather than as
     * literal tags; returns this so the call can be chained.
     */
    public FirstGuidePopup setTexts(String titleText, String deputyText) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(titleText));
        }
        if (deputyView != null) {
            deputyView.setText(Html.fromHtml(deputyText));
        }
        return this;
    }

    public FirstGuidePopup setAvatars(List<Account> accounts) {
        // Replaces the whole grid content with the given accounts rather than appending to it.
        adapter.setList(accounts);
        return this;
    }

    private void onConfirmClick(View view) {
        popupWindow.dismiss();
    }

    private void onContentClick(View view) {
        popupWindow.dismiss();
    }

    public void show() {
        // Returning early avoids showing the same window twice and attaching a window to a
        // destroyed activity; update() then refreshes the window state before it is shown centred
        // with no offset.
        if (popupWindow == null || popupWindow.isShowing() || activity.isDestroyed()) {
            return;
        }
        popupWindow.update();
        PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
    }
}
