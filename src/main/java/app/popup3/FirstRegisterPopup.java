/*
 * Shows a full-screen, transparent popup with a title, a subtitle and a three-column grid of
 * account avatars, which closes when the confirm text or the content area is tapped. The
 * constructor runs initViews, which inflates the layout and sets up the views, the adapter and the
 * window, so every field is set before any other method runs. Callers chain setTitleAndDeputy and
 * setData, which both return the same instance, and then call show. The nested GuideAdapter reads
 * the outer activity to load each avatar image.
 */
package app.popup3;

import android.app.Activity;
import android.graphics.Color;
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

import app.adapter.BaseItemAdapter;
import app.annotation.NotNullValue;
import app.model2.Account;
import app.popup.PopupShower;
import app.popup.PopupUtils;
import app.binding2.FirstGuideItemBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import mg.GlideImageLoader;

public class FirstRegisterPopup {

    /**
     * Used to inflate the layout, to build the grid layout manager and to load images; show and
     * the adapter check whether it is destroyed before they use it.
     */
    public final Activity activity;
    public RecyclerView avatarList;

    public TextView confirmText;
    public TextView titleText;
    public TextView deputyText;
    public LinearLayout contentLayout;

    public GuideAdapter adapter;
    public PopupWindow popupWindow;

    public FirstRegisterPopup(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Must run before the setters, because setData needs the adapter and the click handlers need
     * popupWindow, and both are created here.
     */
    public final void initViews() {
        // init view
        View view = View.inflate(activity, R.layout.pop_first_register, null);
        confirmText = view.findViewById(R.id.tv_confirm);
        titleText = view.findViewById(R.id.tv_title);
        deputyText = view.findViewById(R.id.tv_deputy);
        avatarList = view.findViewById(R.id.rv_avatar);
        contentLayout = view.findViewById(R.id.ll_content);

        // init recycler view
        avatarList.setLayoutManager(new GridLayoutManager(activity, 3));
        // The grid set just above has three columns, so seven accounts fill rows of 3, 3 and 1;
        // the adapter stays empty until setData gives it items.
        adapter = new GuideAdapter();
        avatarList.setAdapter(adapter);

        // init window
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen in both directions and has a transparent background, so only
        // the inflated layout draws anything.
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // Focus lets the window receive key input, including the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The window resizes when the soft keyboard opens instead of panning.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // both the confirm text and the content area dismiss the popup
        confirmText.setOnClickListener(v -> onConfirmClick(v));
        contentLayout.setOnClickListener(v -> onContentClick(v));
    }

    /**
     * Both strings are parsed as HTML, so markup such as bold tags shows styled. The null checks
     * skip a view whose id is missing from the layout.
     */
    public FirstRegisterPopup setTitleAndDeputy(String title, String deputy) {
        if (titleText != null) titleText.setText(Html.fromHtml(title));
        if (deputyText != null) deputyText.setText(Html.fromHtml(deputy));
        return this;
    }

    /**
     * Replaces the adapter's items with the given accounts, one grid cell each, and returns this
     * instance for chaining.
     */
    public FirstRegisterPopup setData(List<Account> data) {
        adapter.setItems(data);
        return this;
    }

    public void show() {
        // Does nothing when there is no window, when it is already on screen or when the activity
        // is destroyed, so repeated calls never show it twice.
        if (popupWindow == null || popupWindow.isShowing() || activity.isDestroyed()) return;
        // Refreshes the window's state, then places it centred with zero x and y offsets.
        popupWindow.update();
        PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
    }

    private void onConfirmClick(View v) {
        popupWindow.dismiss();
    }

    private void onContentClick(View v) {
        popupWindow.dismiss();
    }

    /**
     * Fills each item_first_guide cell with one account, loading the account's referrer value as
     * the avatar image.
     */
    public class GuideAdapter extends BaseItemAdapter<Account, BaseViewHolder> {

        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }

        @Override
        public void convert(@NotNullValue BaseViewHolder helper, Account item) {
            // A new binding is made from the item view on each call; it is not cached in the
            // holder.
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(helper.itemView);
            // No image load starts once the activity is destroyed. The same visitor placeholder is
            // passed for both drawable slots the loader takes.
            if (activity != null && !activity.isDestroyed()) {
                GlideImageLoader.loadCrossFadeActivity(activity, item.referrer, binding.avatarView,
                        R.drawable.avatar_place_holder_visitor,
                        R.drawable.avatar_place_holder_visitor);
            }
        }
    }
}
