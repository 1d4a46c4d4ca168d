/*
 * Binds each Task2 into a visitor row. The avatar and flag images load through GlideImageLoader, a
 * gender badge and an online marker are chosen from item fields, and the text fields take the
 * item's assignee, status and priority. The circleImage flag picks which of two avatar loaders
 * runs and is read on every bind. Its setter does not refresh the list, so a change only reaches
 * rows bound afterwards.
 */
package app.vip.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.VisitorItemBinding;

import app.model2.Task2;

import app.popup.TextAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import tq.NotNull;

public class VisitorAdapter2 extends BaseQuickAdapter<Task2, BaseViewHolder> {
    public VisitorAdapter2() {
        super(R.layout.item_rv_visitor_act);
    }

    /**
     * Read on each bind to choose the avatar loader; it starts as false.
     */
    private boolean circleImage = false;

    private boolean animating;

    public boolean getCircleImage() {
        return circleImage;
    }

    public void setCircleImage(boolean circleImage) {
        this.circleImage = circleImage;
    }


    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Task2 item) {
        // Looks up the row's views through the generated binding on every bind rather than caching
        // them in the holder.
        VisitorItemBinding binding = VisitorItemBinding.bind(holder.itemView);

        // When true the avatar goes through the cross-fade loader, otherwise through the circle
        // loader. Both calls use the same placeholder for loading and for error.
        if (circleImage) {
            GlideImageLoader
                    .loadCrossFadeSwapContext(getContext(), item.labels, binding.visitorHeaderImage,
                            R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                    );
        } else {
            GlideImageLoader
                    .loadCircleContext(getContext(), item.labels, binding.visitorHeaderImage,
                            R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                    );
        }

        // Fills ageSexText from item.priority with an empty suffix, using a fresh builder each
        // time so no text carries over between rows.
        TextAppender.appendAndSet(new StringBuilder(), item.priority, ""
                , binding.ageSexText);
        // Only the exact string "1" selects the male badge; any other value, including null, falls
        // to the female badge.
        if ("1".equals(item.dueDate)) {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }

        // Both branches set the header background and the label visibility, so a recycled row
        // never keeps the previous item's state.
        if (item.blocked) {
            binding.flHeader
                    .setBackgroundResource(
                            R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            binding.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            // Resource id 0 removes the background. INVISIBLE keeps the label's space, so the row
            // layout does not shift between online and offline items.
            binding.flHeader.setBackgroundResource(0);
            binding.onlineStateText.setVisibility(View.INVISIBLE);
        }

        binding.visitorNameText.setText(item.assignee);
        // Stops any animation left on this view from an earlier item when the row is recycled.
        binding.visitorVideoImage.clearAnimation();

        binding.signatureText.setText(item.status);

        // The flag image loads from item.notes, with its own placeholder for both loading and
        // error.
        GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.notes,
                binding.flagImage, R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);

    }


    // Replays the phone animation until animating is set to true
    private void animatePhone(ImageView imageView) {

        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_phone_visitor);
        animatorSet.setTarget(imageView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!animating) {
                    animatePhone(imageView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
