/*
 * A plain RecyclerView adapter that shows each app.model2.Thread item as a match card, with a
 * preview image and the item's subject as its name. Images load through GlideImageLoader scoped to
 * the host fragment. The inflater uses the context taken from that fragment when the adapter is
 * built. The list passed in is held directly, so the caller's later changes show after a notify
 * call.
 */
package personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.video.util.MatchVideoListItemView;

import androidx.annotation.NonNull;

import java.util.List;

import app.model2.Thread;

import app.base.BaseMvpFragment;

import mg.GlideImageLoader;

public class MatchVideoAdapter extends RecyclerView.Adapter<MatchVideoAdapter.MatchVideoHolder> {

    /**
     * Held by reference, not copied.
     */
    private final List<Thread> items;
    private final BaseMvpFragment host;
    private Context context = null;

    public MatchVideoAdapter(List<Thread> items, BaseMvpFragment host) {
        this.items = items;
        this.host = host;
        // Captured once at construction and reused for every inflation.
        this.context = host.getContext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatchVideoAdapter.MatchVideoHolder holder, int position) {

        Thread user = items.get(position);
        // Uses the video placeholder while loading and a separate error drawable on failure.
        GlideImageLoader
                .loadPlainFragment(host, user.preview, holder.avatarView, R.drawable.video_place_holder
                        , R.drawable.video_error_holder
                );
        holder.nameView.setText(user.subject);

    }

    @NonNull
    @Override
    public MatchVideoAdapter.MatchVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemCard = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MatchVideoAdapter.MatchVideoHolder(itemCard);
    }

    public class MatchVideoHolder extends RecyclerView.ViewHolder {
        public MatchVideoListItemView videoView;
        public ImageView avatarView;
        public FrameLayout container;
        public TextView nameView;


        int index;

        public MatchVideoHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            avatarView = itemView.findViewById(R.id.iv_head_match);
            nameView = itemView.findViewById(R.id.tv_name);

        }

    }

}
