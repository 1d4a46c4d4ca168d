/*
 * Feeds a photo upload list whose index 0 is always an add-photo tile: it shows a fixed image and
 * the add label and ignores its item. Later indexes load the attachment path with rounding, using
 * separate images for loading and failure. Every index uses the same layout and view holder.
 */
package app.ui.list;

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
        this.activity = activity;//主要是为了装载图片
    }

    @Override
    public int getLayoutResId(int index) {
        return R.layout.item_rv_upload_photo_act;
    }

    @Override
    public ItemViewHolder<Attachment> createViewHolder(View root, int index) {
        return new PhotoViewHolder(root);
    }

    /**
     * This class is inner rather than static so it can reach the outer activity for image loads.
     */
    public class PhotoViewHolder extends ItemViewHolder<Attachment> {
        public final ImageView photoView;

        public PhotoViewHolder(View root) {
            super(root);
            // The image view is looked up once per holder, while the add label is looked up on
            // every bind.
            photoView = (ImageView) root.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(Attachment item, int index) {
            // The label is set on every bind because a recycled holder can move between index 0
            // and a later index.
            itemView.findViewById(R.id.tv_addPhoto).setVisibility(index == 0 ? View.VISIBLE : View.GONE);

            if (index == 0) {
                // The attachment at index 0 is never displayed.
                photoView.setImageResource(R.drawable.open_album_upload_photo);
            } else {

                GlideImageLoader.loadRoundedCornersActivity(activity, item.path, photoView, R.drawable.milo_anchor_place_holder,
                        R.drawable.milo_anchor_net_err, 13);
            }

        }

    }
}
