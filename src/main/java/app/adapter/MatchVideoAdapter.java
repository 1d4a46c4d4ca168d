/*
 * A plain RecyclerView adapter that shows each MatchItem's preview image and subject text. It
 * holds the caller's list without copying it, so the count and bind read whatever the list holds
 * at call time. The caller must notify the adapter after changing the list. The host fragment is
 * both the image-loading scope and the source of the inflation context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.video.util.MatchVideoListItemView;

import java.util.List;

import app.base.BaseMvpFragment;
import mg.GlideImageLoader;
import app.model2.MatchItem;

public class MatchVideoAdapter extends RecyclerView.Adapter<MatchVideoAdapter.MatchViewHolder> {

    public final BaseMvpFragment host;
    public final List<MatchItem> matches;
    /**
     * Read once in the constructor, so the host must be attached. Fragment.getContext returns null
     * otherwise, and inflation would then fail.
     */
    public Context context = null;

    public MatchVideoAdapter(List<MatchItem> matches, BaseMvpFragment host) {
        this.matches = matches;
        this.host = host;
        this.context = host.getContext();
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * The position indexes the list directly. Separate placeholder and error drawables are passed
     * for the avatar.
     */
    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        //设置属性
        final MatchItem match = matches.get(position);
        //直接显示名字和头像
        GlideImageLoader.loadPlainFragment(host, match.preview, holder.avatarView, R.drawable.video_place_holder, R.drawable.video_error_holder);
        holder.nameView.setText(match.subject);
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MatchViewHolder(view);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public FrameLayout frameLayout;
        public MatchVideoListItemView videoView;
        public int position;

        /**
         * Only the avatar and name views are looked up here; the other fields keep their default
         * values.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head_match);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
