/*
 * Shows the image at each string in a row, with a progress view that is hidden once the image has
 * loaded. Glide loads the drawable into a custom target tied to the activity's lifecycle, and the
 * target's callbacks update the row.
 */
package app.list.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class ImageReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity) {
        super(R.layout.item_image_review);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // A custom target is used instead of into(ImageView), so the progress view and the image
        // visibility can both be switched when the drawable arrives.
        Glide.with(activity).asDrawable().load(item).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                ivImg.setImageDrawable(resource);
                // This only runs on success, so if the load fails the progress view stays as it
                // was.
                helper.setGone(R.id.progress,true);
                helper.setVisible(R.id.iv_img,true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide calls this when it clears the request. The placeholder may be null, which
                // leaves the image view empty.
                ivImg.setImageDrawable(placeholder);
            }
        });

    }
}
