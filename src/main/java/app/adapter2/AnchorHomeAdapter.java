/*
 * Binds Message2 items into home-list rows with an avatar, the iv_country image, a name, an online
 * or busy badge and a set of action icons. convert does the full bind. J receives the payload list
 * and either runs convert again or, for the "sayHi" payload, refreshes only the action icons. The
 * fragment given to the single-argument constructor is passed to every image load, and changing
 * showState rebinds every row.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.model2.Message2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import mg.GlideImageLoader;

import app.core.DensityUtil;
import org.jetbrains.annotations.NotNull;

public class AnchorHomeAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {

    public Fragment fragment;

    public boolean getShowState() {
        return showState;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, so every visible holder is bound again.
     */
    public void setShowState(boolean showState) {
        this.showState = showState;
        notifyDataSetChanged();
    }

    public boolean showState = false;

    public AnchorHomeAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    /**
     * Only this constructor sets fragment, and it fixes the row layout to item_rv_anchor_home_fg.
     */
    public AnchorHomeAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, Message2 item) {
        ImageView anchorImg = helper.getView(R.ViewIds.iv_anchorImg);
        View stateImg = helper.getView(R.ViewIds.view_state);
        LinearLayout ll_state = helper.getView(R.ViewIds.ll_state);
        // The badge shows only for starred items. For those, archived picks the busy text and
        // background, and otherwise the online pair is used. An unstarred row just hides ll_state
        // and leaves its text untouched.
        if(item.starred){
            ll_state.setVisibility(View.VISIBLE);
            if(item.archived){
                helper.setText(R.ViewIds.tv_onlineText,getContext().getString(R.string.busy));
                stateImg.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            }else {
                helper.setText(R.ViewIds.tv_onlineText,getContext().getString(R.string.online));
                stateImg.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        }else {
            ll_state.setVisibility(View.GONE);
        }

        // setGone(id, true) hides a view. So iv_hi shows for unread items and iv_msg for read
        // ones, iv_audio stays hidden and iv_video stays shown, whatever threadRef holds.
        if ("3".equals(item.threadRef)) {
            helper.setGone(R.ViewIds.iv_hi, item.read);
            helper.setGone(R.ViewIds.iv_msg, !item.read);
            helper.setGone(R.ViewIds.iv_audio, true);
            helper.setGone(R.ViewIds.iv_video,false);
        } else {
            helper.setGone(R.ViewIds.iv_video,false);
            helper.setGone(R.ViewIds.iv_hi, item.read);
            helper.setGone(R.ViewIds.iv_msg, !item.read);
            helper.setGone(R.ViewIds.iv_audio, true);
        }
        // item.from is the avatar source. It is loaded rounded, with a radius that DensityUtil
        // derives from 17 and the context, and the same placeholder drawable goes in both drawable
        // slots.
        GlideImageLoader.loadRoundedFragment( fragment,
                item.from,
                anchorImg,
                R.drawable.milo_anchor_place_holder,
                R.drawable.milo_anchor_place_holder,
                DensityUtil.dp2px(getContext(),17));

        // item.preview is loaded into iv_country through the default loader.
        GlideImageLoader.loadDefaultFragment( fragment,
                item.preview,
                helper.getView(R.ViewIds.iv_country));

        helper.setText(R.ViewIds.tv_name, item.subject);
    }

    /**
     * This is the partial-bind path: super.J runs first, and an empty payload list then means a
     * full convert.
     */
    @Override
    public void J(@NotNull BaseViewHolder helper, Message2 item, @NotNull List<?> payloads) {
        super.J(helper, item, payloads);

        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            // Only the first payload is read, and it must be a String or the cast throws
            // ClassCastException. Any string other than "sayHi" changes nothing.
            String payload = (String) payloads.get(0);

            switch (payload) {
                // Repeats only the icon logic from convert, so an update carrying "sayHi" flips
                // the hi and message icons without reloading any image.
                case "sayHi": {
                    if ("3".equals(item.threadRef)) {
                        helper.setGone(R.ViewIds.iv_hi, item.read);
                        helper.setGone(R.ViewIds.iv_msg, !item.read);
                        helper.setGone(R.ViewIds.iv_audio, true);
                        helper.setGone(R.ViewIds.iv_video,false);
                    } else {
                        helper.setGone(R.ViewIds.iv_video,false);
                        helper.setGone(R.ViewIds.iv_hi, item.read);
                        helper.setGone(R.ViewIds.iv_msg, !item.read);
                        helper.setGone(R.ViewIds.iv_audio, true);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }
}
