/*
 * Supplies the photo-upload grid built on ItemListAdapter. It uses one layout for all view types
 * and a PhotoViewHolder per row, which draws either the fixed album button or an uploaded photo.
 */
package app.adapter8;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renlera.me.android.R;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

import mg.GlideImageLoader;

import app.model2.Attachment;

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
    public ItemViewHolder<Attachment> createViewHolder(View v, int viewType) {
        return new PhotoViewHolder(v);
    }

    public class PhotoViewHolder extends ItemViewHolder<Attachment> {
        public final ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(Attachment item, int position) {
            // Position 0 always shows the album button and ignores its item's path. From position
            // 1 on, the photo loads with corner radius 13, a placeholder while loading and a
            // separate error image.
            if (position == 0) {
                photoView.setImageResource(R.drawable.open_album_upload_photo);
            } else {
                GlideImageLoader.loadRoundedCornersActivity(activity, item.path, photoView, R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_net_err, 13);
            }
        }
    }
}
