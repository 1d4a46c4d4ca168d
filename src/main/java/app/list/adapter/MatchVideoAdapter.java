/*
 * Shows Thread items as cards with a cover image and a name in a plain RecyclerView.
 * onCreateViewHolder inflates item_match with a context taken from the host fragment, and
 * onBindViewHolder loads the cover through the host and sets the subject. The item list is held by
 * reference, so whoever changes it must notify the adapter.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.video.util.MatchVideoListItemView;

import androidx.annotation.NonNull;

import java.util.List;

import app.model2.Thread;

import app.base.BaseMvpFragment;

import mg.GlideImageLoader;

public class MatchVideoAdapter extends RecyclerView.Adapter<MatchVideoAdapter.MatchViewHolder> {

    public Context context = null;
    public final List<Thread> items;
    public final BaseMvpFragment host;

    public MatchVideoAdapter(List<Thread> items, BaseMvpFragment host) {
        this.items = items;
        this.host = host;
        // The context is read only once, at construction, so the host must already be attached.
        // Row inflation cannot work with a null context.
        this.context = host.getContext();
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so it follows any change made to that
        // list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        Thread thread = items.get(position);

        // The cover comes from thread.preview, with video_place_holder passed first and
        // video_error_holder second.
        GlideImageLoader.loadVideoCover(host, thread.preview, holder.avatarView,R.drawable.video_place_holder,R.drawable.video_error_holder);

        holder.nameView.setText(thread.subject);
    }

    @Override
    @NonNull
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MatchViewHolder(view);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout container;
        public int index;
        public ImageView avatarView;
        public MatchVideoListItemView videoView;
        public TextView nameView;


        public MatchViewHolder(View itemView) {
            super(itemView);
            // Only the avatar and name views are looked up here, and the other fields keep their
            // default values.
            avatarView = itemView.findViewById(R.id.iv_head_match);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
