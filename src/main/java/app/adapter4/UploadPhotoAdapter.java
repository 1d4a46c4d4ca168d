/*
 * Drives the photo-upload grid on ItemListAdapter. Every view type uses one layout, and each
 * holder binds an Attachment by its position.
 */
package app.adapter4;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import mg.GlideImageLoader;
import app.model2.Attachment;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;
import com.renlera.me.android.R;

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
    public ItemViewHolder<Attachment> createViewHolder(View root, int viewType) {
        return new UploadPhotoHolder(root);
    }

    /**
     * An inner class, so bind can pass the adapter's activity to the image loader.
     */
    public class UploadPhotoHolder extends ItemViewHolder<Attachment> {

        public final ImageView imageView;

        public UploadPhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
        }

        /**
         * Cell 0 always shows the open-album drawable and ignores its data. Later cells load
         * data.path with corner value 13 and separate placeholder and error drawables.
         */
        @Override
        public void bind(Attachment data, int position) {
            // the first cell opens the album
            if (position == 0) {
                imageView.setImageResource(R.drawable.open_album_upload_photo);
            } else {
                GlideImageLoader.loadRoundedCornersActivity(activity, data.path, imageView, R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_net_err, 13);
            }
        }
    }
}
