/*
 * Renders Message2 rows through BaseQuickAdapter. Each row gets an online or busy badge, greeting
 * or message icons, a rounded portrait, a flag image and a name, with the images loaded using the
 * fragment as scope. A partial refresh with the payload "sayHi" redraws only the icon group, so a
 * row can switch from greeting icon to message icon without reloading its images. Calling
 * setOnlineStateShown redraws every row.
 */
package app.home.adapter2;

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

import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Message2;

public class AnchorListAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    /**
     * The flag is read and written through the getter and setter below. Changing it through the
     * setter redraws every row.
     */
    public boolean onlineStateShown = false;
    public Fragment fragment;
    public AnchorListAdapter(int layoutResId, @Nullable List<Message2> data) {
        super(layoutResId, data);
    }

    public AnchorListAdapter(Fragment fragment) {
        super(R.layout.item_rv_anchor_home_fg);
        this.fragment = fragment;
    }

    /**
     * Full bind. The state row appears only for starred items. Within it, archived picks the busy
     * text and drawable, and otherwise the online pair is used.
     */
    @Override
    public void convert(BaseViewHolder holder, Message2 item) {
        ImageView iv_anchorImg=holder.getView(R.id.iv_anchorImg);
        View view_state=holder.getView(R.id.view_state);
        LinearLayout ll_state=holder.getView(R.id.ll_state);

        if(item.starred){
            ll_state.setVisibility(View.VISIBLE);
            if(item.archived){
                holder.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                view_state.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            }else {
                holder.setText(R.id.tv_onlineText, getContext().getString(R.string.online));
                view_state.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        }else {
            ll_state.setVisibility(View.GONE);
        }

        // Both branches leave iv_audio gone and iv_video visible, while read toggles the other
        // two. For example, read true hides iv_hi and shows iv_msg, and read false does the
        // reverse.
        if("3".equals(item.threadRef)){
            holder.setGone(R.id.iv_hi,item.read);
            holder.setGone(R.id.iv_msg,!item.read);
            holder.setGone(R.id.iv_audio,true);
            holder.setGone(R.id.iv_video,false);
        }else {
            holder.setGone(R.id.iv_video,false);
            holder.setGone(R.id.iv_hi,item.read);
            holder.setGone(R.id.iv_msg,!item.read);
            holder.setGone(R.id.iv_audio,true);
        }
        // The corner radius is 10 dp converted to pixels for the current screen. The same
        // placeholder serves for both loading and error.
        GlideImageLoader.loadRoundedFragment(fragment,item.to,iv_anchorImg,R.drawable.milo_anchor_place_holder,R.drawable.milo_anchor_place_holder, DensityUtil.dp2px(getContext(),10.0F));
        GlideImageLoader.loadDefaultFragment(fragment,item.preview,holder.getView(R.id.iv_country));
        holder.setText(R.id.tv_name, item.subject);
    }

    /**
     * Partial-bind entry: an empty payload list means a full rebind. Otherwise the first payload
     * must be a String, since the cast throws on any other type, and it is matched by name.
     * Unknown actions leave the row as it is.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder, Message2 item, @NotNull List<?> payloads) {
        super.convert(holder, item, payloads);

        if (payloads.isEmpty()) {
            convert(holder, item);
        } else {
            String action = (String) payloads.get(0);
            switch (action) {
                case "sayHi":
                    if("3".equals(item.threadRef)){
                        holder.setGone(R.id.iv_hi,item.read);
                        holder.setGone(R.id.iv_msg,!item.read);
                        holder.setGone(R.id.iv_audio,true);
                        holder.setGone(R.id.iv_video,false);
                    }else {
                        holder.setGone(R.id.iv_video,false);
                        holder.setGone(R.id.iv_hi,item.read);
                        holder.setGone(R.id.iv_msg,!item.read);
                        holder.setGone(R.id.iv_audio,true);
                    }
                    break;
            }
        }
    }

    public boolean getOnlineStateShown(){
        return onlineStateShown;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, which rebinds every visible row rather than
     * a single item.
     */
    public void setOnlineStateShown(boolean needShownOnlineState){
        onlineStateShown = needShownOnlineState;
        notifyDataSetChanged();
    }

}
