/*
 * Renders Message2 items as anchor cards in item_rv_anchor_home_fg, with a status badge, greeting,
 * message and video buttons, a rounded image, a country image and a name. Images load through the
 * fragment given to the first constructor; the second constructor leaves fragment null. J handles
 * payload-based partial rebinds, and setEditMode stores a flag and refreshes every row.
 */
package app.adapter6;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.model2.Message2;
import mg.GlideImageLoader;
import app.core.DensityUtil;
import org.jetbrains.annotations.NotNull;

public class AnchorAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    public Fragment fragment;
    public boolean editMode = false;

    public AnchorAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }

    public AnchorAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Message2 item) {
        ImageView imageView = helper.getView(R.id.iv_anchorImg);
        View viewState = helper.getView(R.id.view_state);
        LinearLayout ll_state = helper.getView(R.id.ll_state);

        // starred controls whether the badge is shown; archived then picks the busy text and icon
        // over the online ones.
        if (item.starred) {
            ll_state.setVisibility(View.VISIBLE);
            if (item.archived) {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                viewState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.online));
                viewState.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        } else {
            ll_state.setVisibility(View.GONE);
        }

        // The read flag swaps the greeting button for the message button: read items hide iv_hi
        // and show iv_msg, and unread items do the reverse. Audio is hidden and video shown.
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

        // The corner radius is 17 dp converted to pixels for the current screen density.
        GlideImageLoader.loadRoundedFragment(fragment, item.to, imageView, R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_place_holder, DensityUtil.dpToPx(getContext(), 17F));
        GlideImageLoader.loadDefaultFragment(fragment, item.preview, (ImageView)helper.getView(R.id.iv_country));
        helper.setText(R.id.tv_name, item.subject);
    }

    @Override
    public void J(@NotNull BaseViewHolder baseViewHolder, Message2 item, @NotNull List<?> payloads) {
        super.J(baseViewHolder, item, payloads);

        if (payloads.isEmpty()) {
            // Fully update
            convert(baseViewHolder, item);
        } else {
            // Partially update
            String payload = (String)payloads.get(0);

            // Only payloads.get(0) is read, cast to String. "sayHi" repeats convert's
            // button-visibility step without reloading any image, and any other string leaves the
            // row as it is.
            switch (payload) {
                case "sayHi":
                    if ("3".equals(item.threadRef)) {
                        baseViewHolder.setGone(R.id.iv_hi, item.read);
                        baseViewHolder.setGone(R.id.iv_msg, !item.read);
                        baseViewHolder.setGone(R.id.iv_audio, true);
                        baseViewHolder.setGone(R.id.iv_video, false);
                    } else {
                        baseViewHolder.setGone(R.id.iv_video, false);
                        baseViewHolder.setGone(R.id.iv_hi, item.read);
                        baseViewHolder.setGone(R.id.iv_msg, !item.read);
                        baseViewHolder.setGone(R.id.iv_audio, true);
                    }

                    break;
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Stores the flag and then triggers a rebind of every row.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
