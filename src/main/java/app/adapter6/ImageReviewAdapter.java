/*
 * Shows each image URL string in item_image_review, loading it with Glide, tied to the activity's
 * lifecycle, into a custom target. When the drawable arrives, the target puts it in the image
 * view, hides the progress view and makes the image visible.
 */
package app.adapter6;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import org.jetbrains.annotations.NotNull;

public class ImageReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity) {
        super(R.layout.item_image_review);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String data) {
        ImageView imageView = holder.getView(R.id.iv_img);

        Glide.with(activity)
                .asDrawable()
                .load(data)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        holder.setGone(R.id.progress, true);
                        holder.setVisible(R.id.iv_img, true);
                    }
                });
    }
}
