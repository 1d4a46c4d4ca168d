/*
 * Shows each image URL in a row, hiding the image behind a progress view until Glide delivers it.
 * Each row's ImageView keeps its current Glide target in a tag, and the next bind clears that
 * target before starting a new load. This stops a late result for an old URL from landing in a
 * recycled row.
 */
package app.ui.list2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
        // The tag key is the view's own id, which holds the target saved by the previous bind of
        // this view.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof CustomTarget) {
            Glide.with(activity).clear((CustomTarget<?>) previous);
        }
        // Image and progress are reset before loading, so a recycled row shows no old picture
        // while the new one is fetched.
        imageView.setImageDrawable(null);
        helper.setGone(R.id.progress, false);
        helper.setVisible(R.id.iv_img, false);
        // A custom target is used instead of loading straight into the view, so the callback can
        // swap the progress view for the image when the drawable is ready.
        CustomTarget<Drawable> target = Glide.with(activity)
                .asDrawable().load(item).into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                helper.setGone(R.id.progress, true);
                helper.setVisible(R.id.iv_img, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
        // Saved after into() returns, so the next bind of this view can find and cancel this
        // request.
        imageView.setTag(R.id.iv_img, target);
    }
}
