/*
 * Plain RecyclerView adapter over a caller-owned list of Thread items. Each row inflates
 * item_match and shows the thread's preview image and subject. The list is held by reference, so
 * whoever changes it must also send the matching notify call for the view to update.
 */
package app.home.adapter2;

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
import app.model2.Thread;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> {
    public final List<Thread> items;
    public final BaseMvpFragment fragment;
    public Context context=null;

    public MatchListAdapter(List<Thread> items, BaseMvpFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        // The context is read once here, so the fragment must already be attached.
        // onCreateViewHolder inflates with it.
        this.context= fragment.getContext();
    }

    @NonNull
    @Override
    public MatchListAdapter.MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match,
                parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MatchViewHolder holder,
                                 final int position) {
        final Thread match = items.get(position);

        // Uses separate placeholder and error images, and the fragment is the load scope handed to
        // GlideImageLoader.
        GlideImageLoader.loadPlainFragment(fragment,match.preview,holder.headView,R.drawable.video_place_holder,R.drawable.video_error_holder);
        holder.nameView.setText(match.subject);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it reflects any change the caller has
        // made to it.
        return items.size();
    }


    /**
     * Keeps the looked-up image and name views so that binding avoids findViewById on every call.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public MatchVideoListItemView videoItemView;
        public TextView nameView;
        public ImageView headView;
        public FrameLayout container;
        public MatchViewHolder(View itemView) {
            super(itemView);

            headView = itemView.findViewById(R.id.iv_head_match);
            nameView = itemView.findViewById(R.id.tv_name);

        }
    }
}
