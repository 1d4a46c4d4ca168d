/*
 * Binds visitor records (Task2) into rows of the item_rv_visitor_act layout and can loop a phone
 * animation on a given image view. convert runs for each row the list shows and rewrites every
 * view it touches, so recycled rows carry no state from the previous visitor. The public rounded
 * flag chooses which loader call shows the avatar. The stopped flag is shared by every row and
 * ends the loop that playPhoneAnimation restarts after each cycle.
 */
package adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.VisitorItemBinding;

import app.model2.Task2;

import app.popup.TextAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * 访客列表适配器
 */
public class VisitorAdapter2 extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * 为 true 时停止循环播放手机动画
     */
    public boolean stopped;
    /**
     * 是否是圆角头像
     */
    public boolean rounded = false;

    /**
     * 构造方法
     */
    public VisitorAdapter2() {
        super(R.layout.item_rv_visitor_act);
    }

    /**
     * 是否是圆角头像
     */
    public boolean getRounded() {
        return rounded;
    }

    /**
     * 设置是否是圆角头像
     */
    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Task2 t) {
        VisitorItemBinding binding = VisitorItemBinding.bind(helper.itemView);
        // 加载访客头像
        if (rounded) {
            GlideImageLoader.showImageSwapContext(getContext(), t.photoUrl,
                    binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder,
                    R.mipmap.rank_portrait_placeholder);
        } else {
            GlideImageLoader.showImageCircleContext(getContext(), t.photoUrl,
                    binding.visitorHeaderImage,
                    R.mipmap.rank_portrait_placeholder,
                    R.mipmap.rank_portrait_placeholder);
        }
        // 拼接年龄
        TextView ageText = binding.ageSexText;
        TextAppender.appendAndSet(new StringBuilder(), t.age, "", ageText);
        // Only the string "1" gets the male background and flag. Any other value, including null,
        // gets the female ones, because the constant is the receiver of equals.
        if ("1".equals(t.sex)) {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        } else {
            binding.genderAgeLayout.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
            binding.genderImage.setImageResource(R.drawable.female_flag_visitor_act);
        }
        if (t.onLineState) {
            // 在线
            binding.flHeader.setBackgroundResource(R.drawable.shape_item_rv_visitor_header_img_bg_visitor_act);
            binding.onlineStateText.setVisibility(View.VISIBLE);
        } else {
            // 离线
            binding.flHeader.setBackgroundResource(0);
            binding.onlineStateText.setVisibility(View.INVISIBLE);
        }
        binding.visitorNameText.setText(t.name);
        // 清除播放手机动画
        binding.visitorVideoImage.clearAnimation();
        binding.signatureText.setText(t.signature);
        // 国旗图片
        GlideImageLoader.showImageSwapContext(getContext(), t.flagUrl,
                binding.flagImage, R.mipmap.icon_flag_placeholder,
                R.mipmap.icon_flag_placeholder);
    }

    /**
     * Shared by every row. Setting it to true lets the running cycle finish and then ends the
     * loop. Setting it back to false restarts nothing until playPhoneAnimation is called again.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * 循环播放手机动画，直到 stopped 为 true
     */
    public final void playPhoneAnimation(ImageView view) {
        // A new AnimatorSet is inflated for each cycle and aimed at the given view, so every
        // restart begins fresh from the animator resource.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_visitor);
        animatorSet.setTarget(view);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!stopped) {
                    playPhoneAnimation(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }
}
