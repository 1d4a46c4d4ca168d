/*
 * Builds a full-screen popup from an inflated layout that shows a heading, a sub-heading and a
 * three-column grid of avatars, one per Account. The constructor inflates and wires every view, so
 * setHeadings and setGuideItems can be chained right after it and before show. The confirm button
 * and the content layout both dismiss the popup. show displays it centred only while it is not
 * already visible and the activity is still alive, and the adapter likewise skips image loading
 * once the activity is destroyed.
 */
package app.guide2;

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

import app.adapter.BaseQuickAdapter;
import app.annotation.NonNull;
import app.binding2.FirstGuideItemBinding;
import mg.GlideImageLoader;
import app.model2.Account;
import app.popup.PopupShower;
import app.popup.PopupUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

public class GuidePopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public LinearLayout contentLayout;
    public TextView confirmButton;
    public TextView titleView, deputyView;
    public RecyclerView avatarList;
    public GuideAdapter adapter;

    public GuidePopup(Activity activity){
        this.activity = activity;
        // Runs during construction, so every view field and the adapter are assigned before any
        // setter can be called.
        initViews();
    }

    private void onConfirmClick(View v){
        popupWindow.dismiss();
    }

    private void onCloseClick(View v){
        popupWindow.dismiss();
    }

    public final void initViews(){
        View v = View.inflate(activity, R.layout.pop_first_register,null);
        confirmButton = v.findViewById(R.id.tv_confirm);
        titleView = v.findViewById(R.id.tv_title);
        deputyView = v.findViewById(R.id.tv_deputy);
        avatarList = v.findViewById(R.id.rv_avatar);
        contentLayout = v.findViewById(R.id.ll_content);

        avatarList.setLayoutManager(new GridLayoutManager(activity,3));
        adapter = new GuideAdapter();
        avatarList.setAdapter(adapter);

        // Both dimensions are MATCH_PARENT, so the window covers the whole screen rather than
        // wrapping the inflated content.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // Focusable together with outside-touchable lets the window take input and be dismissed by
        // touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        confirmButton.setOnClickListener(this::onConfirmClick);
        // A tap on the content layout closes the popup the same way the confirm button does.
        contentLayout.setOnClickListener(this::onCloseClick);
    }

    public GuidePopup setHeadings(String titleHtml, String deputyHtml){
        // Each heading is set only if its view was found in the inflated layout; a missing view
        // leaves that heading untouched.
        if (titleView != null){
            titleView.setText(Html.fromHtml(titleHtml));
        }
        if (deputyView != null){
            deputyView.setText(Html.fromHtml(deputyHtml));
        }
        return this;
    }

    public GuidePopup setGuideItems(List<Account> items){
        // Replaces the grid's rows with the given accounts, one avatar cell per entry.
        adapter.setList(items);
        return this;
    }

    public void show(){
        // Calling show while the popup is already visible does nothing, so repeated calls cannot
        // stack windows.
        if (popupWindow!=null&&!popupWindow.isShowing()) {
            // Returns silently once the activity is destroyed.
            if (activity.isDestroyed()) return;
            popupWindow.update();

            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }

    public class GuideAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

        public GuideAdapter() {
            super(R.layout.item_first_guide);
        }


        @Override
        public void convert(@NonNull BaseViewHolder helper, Account item) {
            // Binds the recycled item view on each call; only the avatar image is set, from
            // item.referrer, with the visitor placeholder passed for both drawable arguments.
            FirstGuideItemBinding binding = FirstGuideItemBinding.bind(helper.itemView);
            if (activity != null && !activity.isDestroyed()) {
                GlideImageLoader.loadCrossFadeActivity(activity, item.referrer, binding.avatarView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            }
        }
    }
}
