/*
 * Binds a list of Thread records into match rows that hold a preview image and a name; Thread here
 * is the app.model2 type, which shadows java.lang.Thread. The list is kept by reference, so
 * callers change items and then notify the adapter. getItemCount and onBindViewHolder both read
 * that list directly.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseMvpFragment;
import app.model2.Thread;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.video.util.MatchVideoListItemView;

import androidx.annotation.NonNull;

import java.util.List;

import mg.GlideImageLoader;

public class MatchVideoAdapter extends RecyclerView.Adapter<MatchVideoAdapter.MatchViewHolder> {

    public final List<Thread> items;
    public final BaseMvpFragment host;
    public Context context = null;

    public MatchVideoAdapter(List<Thread> items, BaseMvpFragment fragment) {
        this.items = items;
        this.host = fragment;
        // Taken once from the host. The fragment must be attached when the adapter is built, since
        // Fragment.getContext returns null otherwise, and onCreateViewHolder inflates with this
        // context.
        context = host.getContext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        Thread item = items.get(position);
        // item.preview is the image source, loaded with the video placeholder and the video error
        // drawables.
        GlideImageLoader.loadPlainFragment(
                host,
                item.preview,
                holder.avatar,
                R.drawable.video_place_holder,
                R.drawable.video_error_holder
        );

        holder.nameText.setText(item.subject);
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing parent still
        // gives the view its layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MatchViewHolder(view);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder{

        public int position;
        public MatchVideoListItemView videoView;
        public FrameLayout container;
        public TextView nameText;
        public ImageView avatar;

        public MatchViewHolder(View view) {
            super(view);
            avatar =  view.findViewById(R.ViewIds.iv_head_match);
            nameText =  view.findViewById(R.ViewIds.tv_name);
        }
    }
}
