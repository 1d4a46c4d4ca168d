/*
 * Binds Task2 visitor rows with avatar, age, gender styling, online marker, name, signature and
 * flag, and offers a looping animation for a given image. compactMode picks the avatar style at
 * each bind. The animating flag is read each time an animation run ends to decide whether to start
 * another.
 */
package app.adapter8;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.VisitorItemBinding;

import mg.GlideImageLoader;

import app.popup.TextAppender;

import app.model2.Task2;

public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * Read only in convert, so a change through setCompactMode shows on rows as they are next
     * bound.
     */
    public boolean compactMode = false;
    public boolean animating;

    public VisitorAdapter() {
        super(R.layout.item_rv_visitor_act);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Task2 item) {
        VisitorItemBinding binding = VisitorItemBinding.bind(baseViewHolder.itemView);
        if (compactMode) {
          GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.labels ,binding.visitorHeaderImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        } else {
            GlideImageLoader.loadCircleContext(getContext(), item.labels, binding.visitorHeaderImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        }
        // The age text comes from priority, passed to TextAppender with an empty string as its
        // third argument.
        TextAppender.appendAndSet(new StringBuilder(), item.priority, "", binding.ageSexText);
        // "1" selects the male background and flag; any other dueDate, including null, gets the
        // female styling.
        if ("1".equals(item.dueDate)) {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }

        // A blocked item shows the header ring and the online text. Otherwise, background resource
        // 0 clears the ring and INVISIBLE keeps the text's space.
        if (item.blocked) {
            binding.flHeader.setBackgroundResource(R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            binding.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            binding.flHeader.setBackgroundResource(0);
            binding.onlineStateText.setVisibility(View.INVISIBLE);
        }

        binding.visitorNameText.setText(item.assignee);
        // Clears any animation left on this recycled view's video image before the row is reused.
        binding.visitorVideoImage.clearAnimation();

        binding.signatureText.setText(item.status);
        GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.notes, binding.flagImage, R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);//国旗
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public final void animateView(ImageView imageView) {
        // Each run inflates a fresh AnimatorSet from the resource and targets the given view.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_visitor);
        set.setTarget(imageView);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // restart the animation until the flag is set
                if (!animating) {
                    // While animating is false, every finished run starts another, so
                    // setAnimating(true) stops the loop after the current run ends.
                    animateView(imageView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    public void setAnimating(boolean isAnimating) {
        animating = isAnimating;
    }
}
