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

/**
 * Full-size image review rows; the progress view stays until the image arrives.
 */
public class ImageReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Activity activity;

    public ImageReviewAdapter(Activity activity) {
        super(R.layout.item_image_review);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // The activity is passed to Glide so loads stop when the activity is destroyed.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof i5.e_2) {
            Glide.with(activity).clear((i5.e_2<?>) previous);
        }
        i5.e_2<Drawable> target = Glide.with(activity)
                .asDrawable()
                .load(item)
                .into(new i5.e_2<Drawable>() {
                    @Override
                    public void i(@Nullable Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void c(@NonNull Drawable resource, @Nullable j5.f_2<? super Drawable> transition) {
                        // On a successful load the progress view is hidden and the image is made
                        // visible.
                        imageView.setImageDrawable(resource);
                        helper.setGone(R.id.progress, true);
                        helper.setVisible(R.id.iv_img, true);
                    }
                });
        imageView.setTag(R.id.iv_img, target);
    }
}
