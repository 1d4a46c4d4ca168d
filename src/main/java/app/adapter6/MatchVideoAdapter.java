/*
 * Plain RecyclerView adapter that shows Thread items as match cards in item_match, each with a
 * preview image and a subject line. The list is held by reference, so changes to it appear only
 * after the caller notifies the adapter. Images load through the host fragment, and the context
 * used for inflation is read from that fragment once, in the constructor.
 */
package app.adapter6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.video.util.MatchVideoListItemView;

import androidx.annotation.NonNull;

import java.util.List;

import app.base.BaseMvpFragment;
import app.model2.Thread;
import mg.GlideImageLoader;

public class MatchVideoAdapter extends RecyclerView.Adapter<MatchVideoAdapter.MatchVideoViewHolder> {
    public final List<Thread> items;
    public final BaseMvpFragment host;
    public Context context = null;

    public MatchVideoAdapter(List<Thread> items, BaseMvpFragment fragment) {
        this.items = items;
        this.host = fragment;
        // The context is read once here, so the fragment must already be attached when the adapter
        // is built.
        this.context = host.getContext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatchVideoViewHolder holder, int position) {
        Thread def = items.get(position);

        // Loads the preview with separate placeholders for loading and for error.
        GlideImageLoader.loadPlainFragment(host, def.preview, holder.headImage, R.drawable.video_place_holder, R.drawable.video_error_holder);
        holder.nameText.setText(def.subject);
    }

    @NonNull
    @Override
    public MatchVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MatchVideoViewHolder(view);
    }

    public class MatchVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText;

        public MatchVideoListItemView videoView;
        public FrameLayout container;
        public int position;

        public MatchVideoViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView)itemView.findViewById(R.id.iv_head_match);
            nameText = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
