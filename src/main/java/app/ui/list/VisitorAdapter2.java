/*
 * Binds each Task2 item to a visitor row: avatar and flag images through GlideImageLoader, age
 * text, gender badge, online highlight, name and signature, all set through a view binding on the
 * holder's itemView. A separate pulse animation can run on any ImageView; it restarts itself each
 * time it ends while animationStopped is false, so setAnimationStopped(true) is what ends the
 * loop. That one flag is shared by every pulse started from this adapter.
 */
package app.ui.list;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.adapter.BaseQuickAdapter;
import app.annotation.NonNull;
import app.binding2.VisitorItemBinding;
import mg.GlideImageLoader;
import app.model2.Task2;
import app.popup.TextAppender;

/**
 * 访客列表适配器。
 */
public class VisitorAdapter2 extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * 头像加载方式开关
     */
    public boolean useCircleAvatar = false;

    /**
     * Checked each time a pulse ends; true stops further restarts but does not cancel a pulse
     * already running.
     */
    public boolean animationStopped;

    public VisitorAdapter2() {
        super(R.layout.item_rv_visitor_act);
    }

    public boolean getUseCircleAvatar() {
        return useCircleAvatar;
    }

    /**
     * 设置头像加载方式，默认为false.
     */
    public void setUseCircleAvatar(boolean useCircleAvatar) {
        this.useCircleAvatar = useCircleAvatar;
    }

    /**
     * Setting true ends the loop after the current cycle; setting false does not revive a loop
     * that has already stopped.
     */
    public void setAnimationStopped(boolean cancelAnimation) {
        this.animationStopped = cancelAnimation;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Task2 item) {
        VisitorItemBinding binding = VisitorItemBinding.bind(helper.itemView);

        //头像
        if (useCircleAvatar) {
            // Both branches load item.labels into the avatar view, with the portrait placeholder
            // passed for both image arguments; the flag only picks which loader call runs.
            GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.labels, binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        } else {
            GlideImageLoader.loadCircleContext(getContext(), item.labels, binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        }

        //年龄
        TextAppender.appendAndSet(new StringBuilder(), item.priority, "", binding.ageSexText);

        // 性别
        if ("1".equals(item.dueDate)) {
            // Only the exact string "1" gives the male style; null or any other value gets the
            // female style, and calling equals on the constant avoids a null check.
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }

        // 是否在线
        if (item.blocked) {
            // Both branches set both views because holders are reused, and values from an earlier
            // item would otherwise stay on screen.
            binding.flHeader.setBackgroundResource(R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            binding.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            // Resource 0 removes the background, and INVISIBLE keeps the label's space, so the row
            // layout does not shift.
            binding.flHeader.setBackgroundResource(0);
            binding.onlineStateText.setVisibility(View.INVISIBLE);
        }

        binding.visitorNameText.setText(item.assignee);
        // Clears any view animation left on the video icon by an earlier item; animators from
        // startPulseAnimation are not view animations and keep running.
        binding.visitorVideoImage.clearAnimation();

        // 个性签名
        binding.signatureText.setText(item.status);

        GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.notes, binding.flagImage,
                R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);

    }

    /**
     * Start the pulse animation; it restarts itself when it ends until stopped.
     */
    public final void startPulseAnimation(final ImageView target) {
        // A new AnimatorSet is inflated on each call, so every cycle starts from fresh state; the
        // cast needs the resource's root to be a set.
        final AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_visitor);
        animator.setTarget(target);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // onAnimationEnd also fires after a cancel, so a cancelled pulse restarts too
                // unless animationStopped is true.
                if (!animationStopped) {
                    // Each restart calls this method again, creating a new set and listener, and
                    // the chain keeps the target view referenced until stopped.
                    startPulseAnimation(target);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }
}
