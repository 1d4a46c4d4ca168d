/*
 * Shows a list of image sources, each loaded by Glide into a custom target. When the image is
 * ready, the target swaps it in, hides the progress view and shows the image. Each ImageView keeps
 * its current target as a tag, so a recycled view cancels its earlier request before starting a
 * new one.
 */
package app.list.adapter2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

public class ImageReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity) {
        super(R.layout.item_image_review);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // The tag key is the view's own id. Any target already stored there belongs to an earlier
        // item bound to this recycled view.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof com.bumptech.glide.request.target.CustomTarget) {
            // Clearing stops the earlier load, so its image cannot land on the view after the new
            // item is bound.
            Glide.with(activity).clear((com.bumptech.glide.request.target.CustomTarget<?>) previous);
        }
        com.bumptech.glide.request.target.CustomTarget<Drawable> target = Glide.with(activity)
                .asDrawable()
                .load(item)
                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    // Runs when the request is cleared, including by the clear call above. The
                    // drawable given here may be null, which empties the view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // setGone(id, true) hides the progress view, then the image view is made
                        // visible.
                        helper.setGone(R.id.progress, true);
                        helper.setVisible(R.id.iv_img, true);
                    }
                });
        // Stored so that the next bind of this view can find and clear this request.
        imageView.setTag(R.id.iv_img, target);
    }
}
