/*
 * Binds Thread items into match cards of the item_match layout, each showing a preview image and
 * the subject as its name. The list and fragment are kept from construction, and the context for
 * inflation is read once from the fragment at that time.
 */
package app.ui.list2;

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
import com.renlera.me.android.base.base3.video.util.MatchVideoListItemView;

import java.util.List;

import app.model2.Thread;

import app.base.BaseMvpFragment;

import mg.GlideImageLoader;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> {
    public final BaseMvpFragment parent;
    public Context context = null;
    public final List<Thread> matches;

    public MatchListAdapter(List<Thread> matchs, BaseMvpFragment fragment) {
        matches = matchs;
        parent = fragment;
        // Read once here, so the fragment must already be attached, or context is null and
        // inflation later fails.
        context = parent.getContext();
    }
    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        Thread match = matches.get(position);
        // Placeholder and error images differ here, so a failed load looks different from one
        // still in progress.
        GlideImageLoader.loadPlainFragment(parent, match.preview, holder.avatarView, R.drawable.video_place_holder, R.drawable.video_error_holder);
        holder.nameView.setText(match.subject);
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_match, viewGroup, false);
        return new MatchViewHolder(convertView);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public FrameLayout container;
        /**
         * Only avatarView and nameView are assigned in the constructor; the other fields keep
         * their defaults.
         */
        public int position;
        public MatchVideoListItemView videoView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView)itemView.findViewById(R.id.iv_head_match);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
