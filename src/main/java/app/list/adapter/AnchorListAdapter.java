/*
 * Fills grid rows for Message2 items with an image, a name, a country flag, a live status badge
 * and a set of action icons. convert does a full bind. J handles partial rebinds: an empty payload
 * list falls back to convert, and a "sayHi" payload updates only the action icons. setEditMode
 * stores its flag and rebinds every row.
 */
package app.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import app.model2.Message2;

import org.jetbrains.annotations.NotNull;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AnchorListAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    /**
     * This is passed to the image loaders for the photo and the flag. The two-argument constructor
     * leaves it null.
     */
    public Fragment fragment;

    public boolean editMode = false;

    public AnchorListAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    public AnchorListAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, Message2 item) {
        ImageView targetImage = helper.getView(R.id.iv_anchorImg);
        //实时状态
        View view_state = helper.getView(R.id.view_state);
        LinearLayout ll_state = helper.getView(R.id.ll_state);
        // If starred is true, the status row is shown and archived picks busy over online.
        // Otherwise the whole row is hidden.
        if (item.starred) {
            ll_state.setVisibility(View.VISIBLE);
            if (item.archived) { //忙碌
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                view_state.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {//在线
                helper.setText(R.id.tv_onlineText, getContext().getString(R.string.online));

                view_state.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        } else {
            ll_state.setVisibility(View.GONE);
        }

        //是否打招呼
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

        // The same placeholder is used for loading and error, and the last argument is 17 dp
        // converted to pixels for the screen density.
        GlideImageLoader.loadAnchorImage(fragment, item.to, targetImage, R.drawable.milo_anchor_place_holder,
                R.drawable.milo_anchor_place_holder, DensityUtil.dp2px(getContext(), 17f));
        ImageView ivCountry = helper.getView(R.id.iv_country);
        GlideImageLoader.loadCountryFlag(fragment, item.preview, ivCountry);

        helper.setText(R.id.tv_name, item.subject);


    }

    @Override
    public void J(@NotNull BaseViewHolder helper, Message2 item, @NotNull List<?> payloads) {
        super.J(helper, item, payloads);

        if (payloads.isEmpty()) {
            this.convert(helper, item);
        } else {
            // Only the first payload is read, and it is cast to String, so a payload of another
            // type throws ClassCastException. An unknown string changes nothing.
            String payload = (String) payloads.get(0);
            switch (payload) {
                case "sayHi": {
                    //是否打招呼
                    if ("3".equals(item.threadRef)) {
                        // These are the same icon rules as in convert, so keep both copies in step
                        // when changing either one.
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
    }


    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every row is rebound, because editMode is one flag shared by all rows.
        notifyDataSetChanged();
    }
}
