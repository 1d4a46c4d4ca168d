/*
 * Builds a full-screen popup showing a title, a subtitle and a three-column grid of account
 * avatars. The constructor inflates the layout and wires the views and listeners immediately. That
 * means setTitles and setData can be chained straight after construction and before show. Tapping
 * either the confirm button or the content area dismisses the window.
 */
package app.popup;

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

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.FirstGuideItemBinding;
import app.model2.Account;

import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

/**
 * 主题：首次注册引导信息弹窗
 */
public class GuidePopup {

    /**
     * Serves as the inflation context and as the window the popup is shown over. It is checked for
     * destruction before images load and before the popup shows.
     */
    public final Activity activity;
    public TextView titleView;
    public TextView deputyView;
    public RecyclerView avatarList;
    public PopupWindow popupWindow;
    public TextView confirmButton;
    public LinearLayout contentLayout;
    public GuideAdapter adapter;

    public GuidePopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        View view = View.inflate(activity, R.layout.pop_first_register, null);
        titleView = view.findViewById(R.Id.tv_title);
        deputyView = view.findViewById(R.Id.tv_deputy);
        avatarList = view.findViewById(R.Id.rv_avatar);
        confirmButton = view.findViewById(R.Id.tv_confirm);
        contentLayout = view.findViewById(R.Id.ll_content);
        avatarList.setLayoutManager(new GridLayoutManager(activity, 3));
        avatarList.setAdapter(adapter = new GuideAdapter());
        // MATCH_PARENT in both directions makes the window cover the whole activity. With the
        // transparent background set next, everything visible comes from the layout itself.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // Focusable lets the popup receive key events such as back, and outside-touchable lets
        // touches outside it dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        confirmButton.setOnClickListener(this::onConfirmClick);
        contentLayout.setOnClickListener(this::onContentClick);
    }

    /**
     * Both strings are parsed as HTML, so markup is rendered rather than shown literally. The
     * method returns this so calls can be chained.
     */
    public GuidePopup setTitles(String empty, String deputy) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(empty));
        }
        if (deputyView != null) {
            deputyView.setText(Html.fromHtml(deputy));
        }
        return this;
    }

    /**
     * Replaces the adapter's items. The adapter is created in initView, so this is usable as soon
     * as the constructor returns.
     */
    public GuidePopup setData(List<Account> list) {
        adapter.setList(list);
        return this;
    }

    private void onConfirmClick(View view) {
        popupWindow.dismiss();
    }

    private void onContentClick(View view) {
        popupWindow.dismiss();
    }

    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Account account) {
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(holder.itemView);
            // Loads account.referrer into the avatar only while the activity is alive. The same
            // placeholder drawable is passed as both the loading image and the error image.
            if (activity != null && !activity.isDestroyed()) {
                GlideImageLoader.loadCrossFadeActivity(activity, account.referrer, binding.avatarView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            }
        }
    }

    public void show() {
        // Shows only when the window is not already visible and the activity is not destroyed. It
        // is centred on the activity's decor view with no offset.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
