/*
 * Shows each URL string as a full image, loaded through Glide into a custom target tied to the
 * activity. The progress view stays up until the image is ready; then it is hidden and the image
 * is shown.
 */
package app.adapter;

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
        // A custom target lets the code react to load completion, and Glide.with(activity) ties
        // the request to the activity's lifecycle.
        Glide.with(activity)
                .asDrawable()
                .load(item)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Runs only on success. A failed load leaves the progress view visible,
                        // since onLoadFailed is not overridden.
                        imageView.setImageDrawable(resource);
                        helper.setGone(R.id.progress, true);
                        helper.setVisible(R.id.iv_img, true);
                    }

                    // Called when Glide clears the request; the placeholder may be null, which
                    // empties the view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }
}
