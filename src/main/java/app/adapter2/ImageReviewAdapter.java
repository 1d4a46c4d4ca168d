/*
 * Shows each string item as an image that Glide loads into a custom target, and hides the row's
 * progress view once the picture arrives. The target is stored as the ImageView's tag so that the
 * next bind of a recycled holder can find it and cancel it.
 */
package app.adapter2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public class ImageReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity){
        super(R.layout.item_image_review);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String s) {
        ImageView iv_img = holder.getView(R.ViewIds.iv_img);
        // Clearing the earlier target keeps a late result for the old string from landing on this
        // row. Glide then calls that target's onLoadCleared, which puts its placeholder into this
        // same view.
        Object previous = iv_img.getTag();
        if (previous instanceof com.bumptech.glide.request.target.CustomTarget) {
            Glide.with(activity).clear((com.bumptech.glide.request.target.CustomTarget<?>) previous);
        }
        com.bumptech.glide.request.target.CustomTarget<Drawable> target = new com.bumptech.glide.request.target.CustomTarget<Drawable>(){

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                iv_img.setImageDrawable(drawable);
                // setGone(progress, true) hides the progress view before iv_img is made visible.
                holder.setGone(R.ViewIds.progress,true);
                holder.setVisible(R.ViewIds.iv_img,true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                iv_img.setImageDrawable(placeholder);
            }
        };
        iv_img.setTag(target);
        Glide.with(activity).asDrawable().load(s).into(target);
    }
}
