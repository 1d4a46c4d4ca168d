/*
 * Supplies the upload-photo list through ItemListAdapter: every view type uses
 * item_rv_upload_photo_act, and each view is wrapped in an UploadPhotoHolder whose bind fills its
 * single ImageView.
 */
package app.ui.adapter;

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
    public ItemViewHolder<Attachment> createViewHolder(View view, int viewType) {
        return new UploadPhotoHolder(view);
    }

    /**
     * An inner class rather than a static one, so bind can reach the outer adapter's activity for
     * image loads.
     */
    public class UploadPhotoHolder extends ItemViewHolder<Attachment> {
        public final ImageView photoView;

        public UploadPhotoHolder(View view) {
            super(view);
            photoView = view.findViewById(R.ViewIds.iv_photo);
        }

        @Override
        public void bind(Attachment attachment, int position) {
            // The first slot always shows the open-album drawable and ignores its attachment, so
            // the attachment at index 0 is never loaded from a path.
            if (position == 0) {
                photoView.setImageResource(R.drawable.open_album_upload_photo);
                return;
            }
            // Later slots load attachment.path with corner value 13 and the
            // milo_anchor_place_holder and milo_anchor_net_err drawables.
            GlideImageLoader.loadRoundedCornersActivity(activity, attachment.path, photoView,
                    R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_net_err, 13);
        }
    }
}
