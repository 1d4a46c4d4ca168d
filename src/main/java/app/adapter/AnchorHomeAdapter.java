/*
 * Binds one Message2 per row of an anchor grid: a presence badge, contact icons, a rounded avatar,
 * a flag image and a name. The base adapter calls the two-argument convert for a full bind and the
 * payload version for partial updates. The payload version falls back to the full bind when no
 * payload is present. A "sayHi" payload redraws only the icon group, so the avatar and flag are
 * not reloaded.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Message2;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

public class AnchorHomeAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {

    /**
     * Starts false; changing it through setBlurEnabled rebinds every row.
     */
    public boolean blurEnabled;

    public Fragment fragment;

    /**
     * Leaves fragment null and blurEnabled at false.
     */
    public AnchorHomeAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    public AnchorHomeAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.blurEnabled = false;
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, Message2 item) {
        ImageView imageView = helper.getView(R.id.iv_anchorImg);
        View stateIconView = helper.getView(R.id.view_state);
        LinearLayout layout = helper.getView(R.id.ll_state);
        // The badge shows only for starred items, and archived picks busy over online. Each branch
        // sets both text and background, so a recycled row never keeps the other state.
        if (item.starred) {
            layout.setVisibility(View.VISIBLE);
            if (item.archived) {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                stateIconView.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.online));
                stateIconView.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        // For either threadRef value, iv_hi is hidden when read and iv_msg when unread, so exactly
        // one of them shows. Audio is always hidden and video always shown.
        if (Objects.equals("3", item.threadRef)) {
            helper.setGone(R.id.iv_hi, item.read);
            helper.setGone(R.id.iv_msg, !item.read);
            helper.setGone(R.id.iv_audio, true);
            helper.setGone(R.id.iv_video, false);
        } else {
            helper.setGone(R.id.iv_video, false);
            helper.setGone(R.id.iv_hi, item.read);
            helper.setGone(R.id.iv_msg, !item.read);
            helper.setGone(R.id.iv_audio, true);
        }
        // The corner radius is 17dp converted to pixels for the screen density, and one
        // placeholder serves for both loading and error.
        GlideImageLoader.loadRoundedFragment(fragment, item.to, imageView, R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_place_holder, DensityUtil.dp2px(getContext(), 17.0F));
        ImageView flagView = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.preview, flagView);
        helper.setText(R.id.tv_name, item.subject);
    }

    public boolean getBlurEnabled() {
        return blurEnabled;
    }

    /**
     * notifyDataSetChanged rebinds all rows, not only the ones that changed.
     */
    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Message2 message2, @NotNull List<?> payloads) {
        super.convert(holder, message2, payloads);
        // An empty payload list means a full bind was requested, so the plain convert runs and the
        // method returns.
        if (payloads.isEmpty()) {
            convert(holder, message2);
            return;
        }
        // 局部刷新
        String str = (String) payloads.get(0);
        // Only the first payload is read, and it must be a String or the cast above throws. Any
        // payload other than "sayHi" leaves the row unchanged.
        if (str.equals("sayHi")) {
            // Repeats the full bind's icon rules, so a read-state change refreshes the icons
            // alone.
            if (Objects.equals("3", message2.threadRef)) {
                holder.setGone(R.id.iv_hi, message2.read);
                holder.setGone(R.id.iv_msg, !message2.read);
                holder.setGone(R.id.iv_audio, true);
                holder.setGone(R.id.iv_video, false);
            } else {
                holder.setGone(R.id.iv_video, false);
                holder.setGone(R.id.iv_hi, message2.read);
                holder.setGone(R.id.iv_msg, !message2.read);
                holder.setGone(R.id.iv_audio, true);
            }
        }
    }
}
