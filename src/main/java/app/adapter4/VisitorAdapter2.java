/*
 * Binds each Task2 item into a row of the item_rv_visitor_act layout through VisitorItemBinding,
 * filling image, text and state views from the item's fields, and offers a looping animator for an
 * ImageView passed in by the caller. The circleAvatar flag picks which GlideImageLoader call loads
 * the header image. The animating flag is read each time the animator ends to decide whether to
 * start another cycle. Both flags are public fields with setters and apply to every row bound
 * after they change.
 */
package app.adapter4;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.Task2;
import mg.GlideImageLoader;
import app.popup.TextAppender;
import app.binding2.VisitorItemBinding;
import org.jetbrains.annotations.NotNull;

public class VisitorAdapter2 extends BaseQuickAdapter<Task2, BaseViewHolder> {


    public VisitorAdapter2() {
        super(R.layout.item_rv_visitor_act);
    }


    /**
     * Each check sets the view state in both of its branches, so a recycled holder never keeps a
     * background, visibility or image from the row it showed before.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, Task2 item) {
        VisitorItemBinding b = VisitorItemBinding.bind(helper.itemView);
        // When circleAvatar is true the header image goes through loadCrossFadeSwapContext,
        // otherwise through loadCircleContext; both get the same placeholder for loading and for
        // failure.
        if (circleAvatar) {
            GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.labels, b.visitorHeaderImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        } else {
            GlideImageLoader.loadCircleContext(getContext(), item.labels, b.visitorHeaderImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        }
        TextAppender.appendAndSet(new StringBuilder(), item.priority, "", b.ageSexText);
        // Only the exact string "1" selects the male background and flag; null or any other value
        // falls to the female pair.
        if ("1".equals(item.dueDate)) {
            b.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            b.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            b.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            b.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }
        if (item.blocked) {
            b.flHeader.setBackgroundResource(R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            b.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            // Resource id 0 removes the background that blocked items get, so a recycled row does
            // not keep it.
            b.flHeader.setBackgroundResource(0);
            b.onlineStateText.setVisibility(View.INVISIBLE);
        }
        b.visitorNameText.setText(item.assignee);
        b.visitorVideoImage.clearAnimation();
        b.signatureText.setText(item.status);
        // The flag image always uses the cross-fade loader, whatever circleAvatar is set to.
        GlideImageLoader.loadCrossFadeSwapContext(getContext(), item.notes, b.flagImage, R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);
    }


    /**
     * Read in onAnimationEnd of playPhoneAnimation; while it stays false, which is its default,
     * each finished cycle starts another.
     */
    public boolean animating;

    public boolean getCircleAvatar() {
        return circleAvatar;
    }

    public void setCircleAvatar(boolean val) {
        circleAvatar = val;
    }

    public boolean circleAvatar = false;

    public void setAnimating(boolean val) {
        animating = val;
    }

    // Restarts the animation each time it ends, as long as animating is false
    public final void playPhoneAnimation(ImageView img) {
        // Each call inflates a new AnimatorSet with its own listener, so every restart in the loop
        // builds a fresh set rather than reusing this one; setting animating to true lets the
        // current cycle finish and then stops the loop.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_visitor);
        set.setTarget(img);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!animating) {
                    playPhoneAnimation(img);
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

}
