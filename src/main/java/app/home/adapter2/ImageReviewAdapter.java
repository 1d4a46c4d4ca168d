/*
 * Shows a list of image addresses, one per row, loading each with Glide into a CustomTarget. The
 * target fills the ImageView and hides the row's progress indicator once the image is ready. The
 * current target is stored as a view tag keyed by R.id.iv_img, which lets the next bind of the
 * same holder cancel it.
 */
package app.home.adapter2;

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
    public void convert(@NotNull BaseViewHolder holder, String s) {
        ImageView imageView = holder.getView(R.id.iv_img);

        // A CustomTarget is not tied to the ImageView, so the earlier row's target kept on the view
        // is cleared before a recycled holder starts a new load.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof CustomTarget) {
            Glide.with(activity).clear((CustomTarget<?>) previous);
        }
        // Progress is shown at the start of each bind and hidden again only in onResourceReady, so
        // it stays visible until a load succeeds.
        holder.setGone(R.id.progress, false);
        CustomTarget<Drawable> target = Glide.with(activity)
                .asDrawable()
                .load(s)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(drawable);
                        holder.setGone(R.id.progress, true);
                        holder.setVisible(R.id.iv_img, true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
        imageView.setTag(R.id.iv_img, target);
    }
}
