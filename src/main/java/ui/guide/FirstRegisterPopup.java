/*
 * Builds a full-screen PopupWindow with a transparent background that shows an HTML title and
 * subtitle over a three-column grid of account avatars. The constructor inflates and wires every
 * view, so the chained setters can be called before show. Tapping either the confirm button or the
 * content layout dismisses the window.
 */
package ui.guide;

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

import app.binding2.FirstGuideItemBinding;
import app.model2.Account;
import app.popup.PopupShower;
import app.popup.PopupUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class FirstRegisterPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView titleView;
    public TextView deputyView;
    public TextView confirmButton;
    public RecyclerView avatarList;
    public LinearLayout contentLayout;
    public GuideAdapter adapter;
    /**
     * The views exist as soon as the constructor returns, so setTitleAndDeputy and setAvatars can
     * be called on the result right away.
     */
    public FirstRegisterPopup(Activity activity) {
        this.activity = activity;
        initViews();
    }

    public final void initViews() {
        View popupView = View.inflate(activity, R.layout.pop_first_register, null);
        confirmButton = popupView.findViewById(R.id.tv_confirm);
        titleView = popupView.findViewById(R.id.tv_title);
        deputyView = popupView.findViewById(R.id.tv_deputy);
        avatarList = popupView.findViewById(R.id.rv_avatar);
        contentLayout = popupView.findViewById(R.id.ll_content);
        // Three columns, so six avatars fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        avatarList.setLayoutManager(layoutManager);
        adapter = new GuideAdapter();
        avatarList.setAdapter(adapter);
        // MATCH_PARENT in both directions, together with the transparent background, makes the
        // window cover the whole screen.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // Focusable lets the popup take key input, so Back can close it. Outside-touchable lets
        // touches outside its bounds dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Resizes the popup when the soft keyboard appears.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        contentLayout.setOnClickListener(v -> onContentClicked(v));
    }

    /**
     * Both strings are parsed as HTML, so "<b>Hi</b>" shows "Hi" in bold. Each view is set only if
     * it was found in the layout.
     */
    public FirstRegisterPopup setTitleAndDeputy(String title, String deputy) {
        if (titleView != null) titleView.setText(Html.fromHtml(title));
        if (deputyView != null) deputyView.setText(Html.fromHtml(deputy));
        return this;
    }

    /**
     * Replaces the adapter's whole list, and the grid redraws from the new accounts.
     */
    public FirstRegisterPopup setAvatars(List<Account> avatars) {
        adapter.setList(avatars);
        return this;
    }

    public void show() {
        // Skips showing when the window is already visible or the activity is destroyed, since
        // attaching a window to a destroyed activity fails.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }


    private void onConfirmClicked(View v) {
        popupWindow.dismiss();
    }

    private void onContentClicked(View v) {
        popupWindow.dismiss();
    }

    /**
     * An inner class rather than static, so convert can reach the enclosing popup's activity for
     * image loading.
     */
    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Account item) {
            // Binds to the existing item view instead of inflating, so recycled rows reuse their
            // views.
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(holder.itemView);
            // Glide rejects a destroyed activity, so loading is skipped then. The same placeholder
            // serves for both loading and error, and referrer is the image source.
            if (activity != null && !activity.isDestroyed()) {
                int defaultImageResId = R.drawable.avatar_place_holder_visitor;
                GlideImageLoader.loadCrossFadeActivity(activity, item.referrer, binding.avatarView, defaultImageResId, defaultImageResId);
            }
        }
    }
}
