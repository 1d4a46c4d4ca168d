/*
 * Shows a photo upload grid through ItemListAdapter. Every view type uses one layout and the same
 * holder type. The item at position 0 is always drawn as the open-album tile and its path is
 * ignored. Later positions load their path with rounded corners through GlideImageLoader.
 */
package adapter3;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renlera.me.android.R;

import mg.GlideImageLoader;

import app.model2.Attachment;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class UploadPhotoAdapter extends ItemListAdapter<Attachment> {

    public final Activity activity;

    public UploadPhotoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_upload_photo_act;
    }

    @Override
    public ItemViewHolder<Attachment> createViewHolder(View view, int viewType) {
        return new UploadPhotoViewHolder(view);
    }

    /**
     * An inner, non-static class, so bind can reach the adapter's activity for image loads.
     */
    public class UploadPhotoViewHolder extends ItemViewHolder<Attachment> {

        public final ImageView photoView;

        public UploadPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(Attachment t, int position) {
            // The fixed tile drawable is set on every bind of position 0, so a recycled view does
            // not keep an earlier photo.
            if (position == 0) {
                photoView.setImageResource(R.drawable.open_album_upload_photo);
            } else {
                GlideImageLoader.loadRoundedCornersActivity(
                        activity,
                        t.path, photoView,
                        R.drawable.milo_anchor_place_holder,
                        R.drawable.milo_anchor_net_err, 13);
            }
        }

    }

}
