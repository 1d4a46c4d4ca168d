/*
 * Binds visitor rows from Task2 items and offers a looping hint animation. convert loads the
 * avatar from labels, with a cross-fade in compact mode and as a circle otherwise. It styles
 * gender from dueDate, shows the online marker when blocked is set, and fills the name, signature
 * and a flag image from notes. playLoopAnimation restarts itself after each run until animating is
 * true.
 */
package app.adapters;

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

import org.jetbrains.annotations.NotNull;

//Page Visitor List Adapter
public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {
    /**
     * Chooses the avatar load style at the next bind. setCompactMode does not refresh the list, so
     * rows already on screen keep their old style until they are rebound.
     */
    public boolean compactMode = false;
    //为 true 时停止循环动画
    public boolean animating;

    public VisitorAdapter() {
        super(R.layout.item_rv_visitor_act);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Task2 item) {
        VisitorItemBinding binding = VisitorItemBinding.bind(holder.itemView);

        if (compactMode) {
            GlideImageLoader.loadCrossFadeSwapContext(getContext(),
                    item.labels, binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        } else {
            GlideImageLoader.loadCircleContext(getContext(),
                    item.labels, binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        }

        // priority is passed with an empty string to TextAppender, which writes into the age text
        // view.
        TextAppender.appendAndSet(new StringBuilder(), item.priority, "", binding.ageSexText);
        // Only "1" selects the male background and icon; any other value, null included, gets the
        // female style.
        if ("1".equals(item.dueDate)) {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }
        // Setting the background resource to 0 clears the header ring, and INVISIBLE keeps the
        // online label's space in the layout.
        if (item.blocked) {
            binding.flHeader.setBackgroundResource(R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            binding.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            binding.flHeader.setBackgroundResource(0);
            binding.onlineStateText.setVisibility(View.INVISIBLE);
        }
        binding.visitorNameText.setText(item.assignee);
        // Clears any animation left on this view from an earlier bind of the recycled row.
        binding.visitorVideoImage.clearAnimation();
        binding.signatureText.setText(item.status);
        GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.notes, binding.flagImage, R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * 循环播放Visitor列表提示动画
     */
    public final void playLoopAnimation(ImageView imageView) {
        // A new AnimatorSet is inflated on every pass, so each run starts from the animator's
        // initial values.
        AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_visitor);
        anim.setTarget(imageView);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The loop continues only while animating is false. On Android, cancel() is also
                // followed by onAnimationEnd, so cancelling alone restarts the loop unless the
                // flag is set first.
                if (!animating) {
                    playLoopAnimation(imageView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        anim.start();
    }
}
