/*
 * Shows a full-screen popup with an HTML title, an HTML secondary line and a three-column grid of
 * account avatars. The constructor inflates the layout and builds the PopupWindow at once, so
 * setContent and setData can be chained on a new instance before show(). Tapping the confirm
 * button or the content area dismisses the popup.
 */
package app.guide;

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

import app.binding2.FirstGuideItemBinding;
import mg.GlideImageLoader;
import app.model2.Account;
import app.popup.PopupShower;
import app.popup.PopupUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GuidePopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView tvConfirm;
    public TextView tvTitle;
    public TextView tvDeputy;
    public RecyclerView recyclerView;
    public LinearLayout llContent;

    public GuideAdapter adapter;

    public GuidePopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Binds each Account cell by loading its referrer field as the avatar image, with the same
     * placeholder drawable passed for both fallback images.
     */
    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Account entity) {
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(holder.itemView);
            // Skips the image load once the owning activity is destroyed, since the loader is
            // bound to that activity.
            if (activity != null && !activity.isDestroyed()) {
                GlideImageLoader.loadCrossFadeActivity(activity, entity.referrer, binding.ivAvatar, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            }
        }
    }

    private void onConfirmClick(View v) {
        popupWindow.dismiss();
    }

    private void onContentClick(View v) {
        popupWindow.dismiss();
    }

    /**
     * Both strings are parsed as HTML, so markup such as bold tags renders as styled text; the
     * null checks only matter if a view id is missing from the layout.
     */
    public GuidePopup setContent(String title, String deputy) {
        if (tvTitle != null) {
            tvTitle.setText(Html.fromHtml(title));
        }
        if (tvDeputy != null) {
            tvDeputy.setText(Html.fromHtml(deputy));
        }
        return this;
    }

    /**
     * Replaces the adapter's whole list; a list of 4 accounts fills one row of 3 and puts one cell
     * in a second row.
     */
    public GuidePopup setData(List<Account> list) {
        adapter.setList(list);
        return this;
    }

    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_first_register, null);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvDeputy = contentView.findViewById(R.id.tv_deputy);
        recyclerView = contentView.findViewById(R.id.rv_avatar);
        llContent = contentView.findViewById(R.id.ll_content);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new GuideAdapter();
        recyclerView.setAdapter(adapter);

        // Sized to match the parent in both directions and made focusable and outside-touchable,
        // so the popup takes input ahead of the activity.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvConfirm.setOnClickListener(this::onConfirmClick);
        llContent.setOnClickListener(this::onContentClick);
    }

    public void show() {
        // Guards against showing twice and against attaching a window to a destroyed activity.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }

}
