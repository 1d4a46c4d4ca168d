/*
 * Drives the new-user photo grid on the app's own ItemListAdapter. Every view type uses one
 * layout, and UploadPhotoViewHolder binds each Attachment. Position 0 is always the open-album
 * tile, and later positions load the attachment's path as a rounded image.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renlera.me.android.R;

import app.model2.Attachment;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

import mg.GlideImageLoader;

/**
 * New User Info Photo Upload Adapter
 */
public class UploadPhotoAdapter extends ItemListAdapter<Attachment> {
    public final Activity activity;

    public UploadPhotoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ItemViewHolder<Attachment> createViewHolder(View view, int viewType) {
        return new UploadPhotoViewHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_upload_photo_act;
    }

    /**
     * The holder is an inner class, not a static one, so bind can reach the enclosing adapter's
     * activity.
     */
    public class UploadPhotoViewHolder extends ItemViewHolder<Attachment> {

        public final ImageView photoView;

        public UploadPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(Attachment item, int position) {
            // The item at position 0 is never read; that tile always shows the fixed open-album
            // image, whatever the item holds.
            if (position == 0) {
                photoView.setImageResource(R.drawable.open_album_upload_photo);
            } else {
                // Separate placeholder and network-error drawables are passed here, with a corner
                // value of 13.
                GlideImageLoader.loadRoundedCornersActivity(activity,
                        item.path, photoView, R.drawable.milo_anchor_place_holder,
                        R.drawable.milo_anchor_net_err, 13);
            }
        }
    }
}
