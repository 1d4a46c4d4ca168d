/*
 * Builds a popup with a title, a subtitle and a three-column grid of account avatars. The
 * constructor inflates and wires every view at once, so setTexts and setData can be chained right
 * after construction and before show. Tapping the confirm button or the content area dismisses it.
 * show only displays it when it is not already showing and the activity is still alive.
 */
package app.onboarding;

import android.app.Activity;
import android.text.Html;
import android.view.View;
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

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import org.jetbrains.annotations.NotNull;

public class FirstGuidePopup {

    public final Activity activity;
    public PopupWindow popupWindow;

    public RecyclerView avatarList;
    public GuideAdapter adapter;

    public TextView tvConfirm, tvTitle, tvDeputy;
    public LinearLayout contentLayout;

    /**
     * initViews runs here, so the fields below are set before any setter or show can run.
     */
    public FirstGuidePopup(Activity activity) {
        this.activity = activity;
        initViews();
    }

    public final void initViews() {
        View view = View.inflate(activity, R.layout.pop_first_register, null);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDeputy = view.findViewById(R.id.tv_deputy);
        avatarList = view.findViewById(R.id.rv_avatar);
        contentLayout = view.findViewById(R.id.ll_content);

        // Three avatars per row; extra accounts wrap onto further rows.
        avatarList.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new GuideAdapter();
        avatarList.setAdapter(adapter);

        popupWindow = new PopupWindow(view, -1, -1);
        PopupUtils.setBackgroundColor(0, popupWindow);
        // Being focusable and outside-touchable lets a back press or a touch outside the popup's
        // content close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(16);

        // Both listeners only dismiss; the popup records no choice, so a caller cannot tell which
        // one closed it.
        tvConfirm.setOnClickListener(this::dismissOnConfirm);
        contentLayout.setOnClickListener(this::dismissOnContent);
    }

    public FirstGuidePopup setTexts(String title, String deputy) {
        if (tvTitle != null) {
            // Title and deputy are parsed as HTML, so tags in them render as styling rather than
            // as literal text.
            tvTitle.setText(Html.fromHtml(title));
        }
        if (tvDeputy != null) {
            tvDeputy.setText(Html.fromHtml(deputy));
        }
        return this;
    }

    public FirstGuidePopup setData(List<Account> profileList) {
        // Replaces the grid's items with the given accounts; the adapter always exists here
        // because the constructor built it.
        adapter.setList(profileList);
        return this;
    }

    private void dismissOnConfirm(View v) {
        popupWindow.dismiss();
    }

    private void dismissOnContent(View v) {
        popupWindow.dismiss();
    }

    public void show() {
        // The guard prevents a second show while visible and any show on a destroyed activity,
        // which has no window left to attach the popup to.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, android.view.Gravity.CENTER, 0, 0);
        }
    }

    /**
     * An inner class, so convert can reach the outer activity for image loading.
     */
    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Account item) {
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(holder.itemView);
            // Glide refuses loads started for a destroyed activity, so the avatar load is skipped
            // in that case.
            if (activity != null && !activity.isDestroyed()) {
                // Loads the account's referrer value as the avatar image, with the same
                // placeholder drawable passed for both fallback slots.
                GlideImageLoader.loadCrossFadeActivity(activity, item.referrer, binding.avatarView,
                        R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            }
        }
    }
}
