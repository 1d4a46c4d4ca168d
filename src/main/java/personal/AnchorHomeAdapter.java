/*
 * Binds Message2 items into anchor cards showing a status badge, action icons, a rounded avatar, a
 * flag image and a name. Images load through GlideImageLoader, scoped to the fragment passed to
 * the one-argument constructor. A caller can notify with the "sayHi" payload to refresh only the
 * action icons instead of rebinding the whole card. setSelectMode redraws every card whenever the
 * mode changes.
 */
package personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import g.Nullable;

import java.util.List;

import app.model2.Message2;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AnchorHomeAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {

    /**
     * Scope for image loads. Only the one-argument constructor sets it, so the other constructor
     * leaves it null.
     */
    private Fragment fragment;

    private boolean selectMode = false;

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public AnchorHomeAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    public AnchorHomeAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Message2 item) {

        ImageView ivAvatar = helper.getView(R.id.iv_anchorImg);

        View viewState = helper.getView(R.id.view_state);
        LinearLayout llState = helper.getView(R.id.ll_state);
        // starred shows the badge, and inside it archived picks the busy text and dot over the
        // online ones. Cards that are not starred hide the badge entirely.
        if (item.starred) {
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

        // Whatever threadRef holds, iv_hi is gone once item.read is true and iv_msg is gone until
        // it is, so exactly one of them shows. The audio icon is always gone and the video icon is
        // always shown.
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

        // The corner radius is 17dp, converted to pixels for the current display.
        GlideImageLoader.loadRoundedFragment(fragment, item.to, ivAvatar
                , R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_place_holder
                , DensityUtil
                        .dp2px(getContext(), 17));
        GlideImageLoader.loadDefaultFragment(fragment, item.preview
                , (ImageView) helper.getView(R.id.iv_country));

        helper.setText(R.id.tv_name, item.subject);
    }

    @Override
    protected void convert(@tq.NotNull BaseViewHolder helper, Message2 item, @tq.NotNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // An empty payload list means a full rebind; otherwise only the first payload is read, as
        // a String.
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            String payload = (String) payloads.get(0);
            switch (payload) {
                // Repeats the icon rules of the full bind, so only the icons are redrawn while the
                // images and text stay as they are.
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
                // Unknown payloads leave the card unchanged.
                default:
                    break;
            }
        }
    }
}
