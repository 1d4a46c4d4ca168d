/*
 * Binds Message2 items into anchor cards: a state badge, action buttons, a rounded avatar, a
 * country flag and a name. The full convert sets everything. The payload convert redraws only the
 * action buttons when the first payload is "sayHi", and does a full bind when there is no payload.
 * Image loads are tied to the fragment given to the first constructor.
 */
package app.ui.list2;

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

public class AnchorHomeAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    /**
     * Lifecycle owner for Glide loads; it stays null when the second constructor is used.
     */
    public Fragment fragment;
    /**
     * Flag kept only through its getter and setter; convert never reads it.
     */
    public boolean showState = false;

    public AnchorHomeAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }
    /**
     * Takes a custom layout and initial data but sets no fragment, so the image loads in convert
     * get a null fragment.
     */
    public AnchorHomeAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Message2 item) {
        ImageView ivAnchorImg = helper.getView(R.id.iv_anchorImg);
        View viewState = helper.getView(R.id.view_state);
        LinearLayout llState = helper.getView(R.id.ll_state);
        //是否有 主播数据
        if (item.starred) {
            // Badge text and dot depend on archived: busy when true, online when false. A false
            // starred hides the whole badge.
            llState.setVisibility(View.VISIBLE);
            if (item.archived) {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                viewState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.online));
                viewState.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        } else {
            llState.setVisibility(View.GONE);
        }
        // In both branches exactly one of hi and msg shows, because hi is gone when read is true
        // and msg is gone when it is false. Audio is always gone and video always shown.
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
        // The avatar corner radius is 17dp, converted to pixels for this context.
        GlideImageLoader.loadRoundedFragment(fragment, item.to, ivAnchorImg, R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_place_holder,DensityUtil.dpToPx(getContext(),17));
        GlideImageLoader.loadDefaultFragment(fragment, item.preview, helper.getView(R.id.iv_country));
        helper.setText(R.id.tv_name, item.subject);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Message2 item, @NotNull List<?> payloads) {
        // The base method runs first, and then this class picks between a full bind and a partial
        // one.
        super.convert(helper, item, payloads);
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            // Only the first payload is examined, and it must be a String, or the cast throws.
            // Unknown payload values leave the row as it was.
            switch ((String) payloads.get(0)) {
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
                default:
                    break;
            }
        }
    }

    public boolean getShowState(){
        return showState;
    }

    /**
     * Any change redraws every row through notifyDataSetChanged.
     */
    public void setShowState(boolean show){
        showState = show;
        notifyDataSetChanged();
    }

}
