/*
 * Feeds a photo grid built on ItemListAdapter. Every item uses the same row layout, and each
 * holder looks up its image view once, when it is created. Position 0 always shows the open-album
 * tile and never loads its item as a photo. Every later position loads the attachment's path with
 * rounded corners.
 */
package app.vip.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renlera.me.android.R;

import app.model2.Attachment;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

import mg.GlideImageLoader;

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
    public ItemViewHolder<Attachment> createViewHolder(View itemView, int viewType) {
        return new UploadPhotoViewHolder(itemView);
    }

    /**
     * An inner class, so bind can reach the adapter's activity for image loading.
     */
    public class UploadPhotoViewHolder extends ItemViewHolder<Attachment>{
        public final ImageView photoView;

        public UploadPhotoViewHolder(View itemView) {
            super(itemView);
            // Looked up once here, so bind does not search the view tree on every rebind.
            photoView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(Attachment model, int position) {
            if (position == 0){
                photoView.setImageResource(R.drawable.open_album_upload_photo);
            }else{
                // Uses a separate loading placeholder and error drawable, with a corner radius of
                // 13.
                GlideImageLoader.loadRoundedCornersActivity(
                        activity,
                        model.path, photoView,
                        R.drawable.milo_anchor_place_holder,
                        R.drawable.milo_anchor_net_err,
                        13
                );
            }
        }
    }
}
