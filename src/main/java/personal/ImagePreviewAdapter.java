/*
 * Shows each image URL with a progress view until Glide delivers the drawable. Each bind cancels
 * the earlier request stored in the view's tag before starting a new one, so a recycled row cannot
 * receive a late image meant for another item.
 */
package personal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import g.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ImagePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Activity activity;

    public ImagePreviewAdapter(Activity activity) {
        super(R.layout.item_image_review);
        this.activity = activity;
    }


    @Override
    protected void convert(@tq.NotNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);

        // The tag key is the view's own id, and the tag holds the last CustomTarget started for
        // this view.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof CustomTarget) {
            Glide.with(activity).clear((CustomTarget<?>) previous);
        }
        helper.setGone(R.id.progress, false);
        CustomTarget<Drawable> target = Glide.with(activity).asDrawable().load(item).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // On success the image is set, the progress view is hidden and the image is made
                // visible.
                imageView.setImageDrawable(resource);
                helper.setGone(R.id.progress, true);
                helper.setVisible(R.id.iv_img, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
        imageView.setTag(R.id.iv_img, target);
    }
}
