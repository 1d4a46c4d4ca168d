/*
 * Binds Message2 records into a grid of profile cards with the BaseQuickAdapter library. convert
 * sets a status badge, the greeting and message icons, a rounded photo, a flag image and a name.
 * Both images load through the held fragment, so their requests follow its lifecycle. A partial
 * refresh sent with the "sayHi" payload goes to the payload overload, which redraws only the icons
 * and does not reload the images. setEditMode stores a mode flag and rebinds every card.
 */
package app.list.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.model2.Message2;
import mg.GlideImageLoader;
import app.core.DensityUtil;

public class AnchorAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {

    /**
     * Both image loads use this as the Glide lifecycle owner. The list-and-layout constructor
     * leaves it null, so with that constructor it has to be assigned before any row binds.
     */
    public Fragment fragment;
    public boolean editMode = false;

    public AnchorAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    public AnchorAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, Message2 item) {
        ImageView bigImg = helper.getView(R.id.iv_anchorImg);
        View stateViewIcon = helper.getView(R.id.view_state);
        LinearLayout stateLayout = helper.getView(R.id.ll_state);
        // The badge row shows only for starred items: archived ones get the busy text and dot, the
        // rest get the online ones. Non-starred rows use GONE so the row takes no space.
        if (item.starred) {
            stateLayout.setVisibility(View.VISIBLE);
            if (item.archived) {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                stateViewIcon.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.online));
                stateViewIcon.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        } else {
            stateLayout.setVisibility(View.GONE);
        }

        // Both branches give the same result. The video icon stays shown and the audio icon
        // hidden, read items hide the hi icon and show the message icon, and unread items do the
        // reverse. setGone(id, true) hides the view.
        if ("3".equals(item.threadRef)) {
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

        // The corner radius is 17dp converted to pixels for the screen density. The same
        // placeholder covers both loading and error.
        GlideImageLoader.loadRoundedFragment(fragment, item.to, bigImg, R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_place_holder, DensityUtil.dp2px(getContext(), 17));
        ImageView flagImg = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.preview, flagImg);
        helper.setText(R.id.tv_name, item.subject);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Message2 item, @NotNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // With no payload this is a full bind, so it hands off to the two-argument convert.
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            // Only the first payload is read, and it must be a String or this cast throws
            // ClassCastException. A string with no matching case changes nothing.
            String payload = (String) payloads.get(0);
            switch (payload) {
                // Repeats the icon rules from the full bind, so a change in greeting state shows
                // without reloading the photo and flag.
                case "sayHi":
                    if ("3".equals(item.threadRef)) {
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
                    break;
            }
        }

    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Rebinds every row with notifyDataSetChanged because the mode applies to all items, not one.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
