/*
 * Binds Task2 visitor rows: an avatar from item.labels, age text, gender styling from
 * item.dueDate, a badge and header background driven by item.blocked, name, signature and a flag
 * image from item.notes. altImageMode picks the loader used for the avatar. playPhoneAnimation
 * runs an inflated animator on a given ImageView and chains new runs while looping is false.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.VisitorItemBinding;

import app.model2.Task2;

import mg.GlideImageLoader;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.popup.TextAppender;

public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {
    public boolean looping;
    /**
     * Read only inside convert, so a change affects rows bound afterwards; setAltImageMode does
     * not trigger a redraw itself.
     */
    public boolean altImageMode = false;

    public VisitorAdapter() {
        super(R.layout.item_rv_visitor_act);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Task2 item) {
        VisitorItemBinding binding = VisitorItemBinding.bind(holder.itemView);
        // When altImageMode is true the avatar uses the crossfade loader, otherwise the circle
        // loader; both use the adapter's context and the same placeholder for both drawable
        // arguments.
        if (altImageMode) {
            GlideImageLoader.loadCrossFadeSwapContext(getContext(),
                    item.labels,binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        }else{
            GlideImageLoader.loadCircleContext(getContext(),
                    item.labels,binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        }

        TextAppender.appendAndSet(new StringBuilder(), item.priority, "", binding.ageSexText);

        // Only the exact string "1" gets the male background and icon; null or any other value
        // gets the female ones.
        if ("1".equals(item.dueDate)) {//男
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }
        // The else branch clears the header background with 0 and hides the text, so a recycled
        // row does not keep the previous row's drawable or badge.
        if (item.blocked) {
            binding.flHeader.setBackgroundResource(R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            binding.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            binding.flHeader.setBackgroundResource(0);
            binding.onlineStateText.setVisibility(View.INVISIBLE);
        }

        binding.visitorNameText.setText(item.assignee);
        // Clears any view animation left on a recycled row's visitorVideoImage before it is
        // rebound.
        binding.visitorVideoImage.clearAnimation();
        binding.signatureText.setText(item.status);
        GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.notes, binding.flagImage,
                R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);
    }

    public boolean isAltImageMode() {
        return altImageMode;
    }

    public void setAltImageMode(boolean altImageMode) {
        this.altImageMode = altImageMode;
    }

    public void setLooping(boolean loop) {
        this.looping = loop;
    }

    /**
     * Inflates a fresh AnimatorSet from animator_phone_visitor on every call and targets the given
     * view.
     */
    public final void playPhoneAnimation(ImageView view) {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_visitor);
        animatorSet.setTarget(view);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // While looping is false, each finished run starts a new one on the same view;
                // setting looping to true lets the current run end with no successor. Android also
                // calls onAnimationEnd after a cancel, so cancelling alone does not stop the
                // chain.
                if (!looping) {
                    playPhoneAnimation(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //do nothing
            }
        });
        animatorSet.start();
    }
}
