/*
 * Backs the upload-photo list: every view type uses the same layout and PhotoViewHolder. Position
 * 0 always shows a fixed album tile, and other positions load their Attachment path with rounded
 * corners.
 */
package adapter;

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
    public ItemViewHolder<Attachment> createViewHolder(View rootView, int type) {
        return new PhotoViewHolder(rootView);
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.item_rv_upload_photo_act;
    }

    /**
     * Inner, not static, so bind can read the enclosing adapter's activity.
     */
    public class PhotoViewHolder extends ItemViewHolder<Attachment> {

        public final ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(Attachment info, int position) {
            // The item at position 0 is never read, so the list's first entry serves only as the
            // album tile.
            if (0 == position) {
                imageView.setImageResource(R.drawable.open_album_upload_photo);

            } else {
                // Separate drawables are given for placeholder and error here, with 13 as the
                // corner argument.
                GlideImageLoader.loadRoundedCornersActivity(
                        activity,
                        info.path,
                        imageView,
                        R.drawable.milo_anchor_place_holder,
                        R.drawable.milo_anchor_net_err,
                        13
                );
            }
        }
    }
}
