/*
 * A plain RecyclerView adapter that shows Thread items as match cards, each with a preview image
 * and a subject name. Every holder inflates item_match. It reads the shared items list directly,
 * so changes to that list show only after the owner calls a notify method. Image loads use the
 * fragment as their lifecycle owner.
 */
package app.list.adapter2;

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
import com.renlera.me.android.base.base6.video.util.MatchVideoListItemView;

import java.util.List;

import app.base.BaseMvpFragment;
import app.model2.Thread;
import mg.GlideImageLoader;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> {
    /**
     * Held by reference and read by both getItemCount and onBindViewHolder, so it must not change
     * without a matching notify call.
     */
    public final List<Thread> items;
    public final BaseMvpFragment listener;
    public Context context = null;

    public MatchListAdapter(List<Thread> items, BaseMvpFragment listener) {
        this.items = items;
        this.listener = listener;
        // Captured only once, here, so the fragment must already be attached when the adapter is
        // built. This context inflates every row.
        this.context = listener.getContext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing parent still
        // applies the layout's own params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        Thread item = items.get(position);
        // video_place_holder shows while loading and video_error_holder if the load fails.
        GlideImageLoader.loadPlainFragment(listener, item.preview, holder.avatar, R.drawable.video_place_holder, R.drawable.video_error_holder);
        holder.nameView.setText(item.subject);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {
        public MatchVideoListItemView videoView;
        public FrameLayout container;
        public ImageView avatar;
        public TextView nameView;
        public int index;

        public MatchViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_head_match);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
