/*
 * Full-screen, non-cancelable incoming-call dialog for a matched user, which must be given with
 * setUserInfo before it is shown. onCreateView loads two avatars and slides them in from opposite
 * sides. It also fills both titles, starts a looping pulse on the accept image and starts the
 * ringtone. Both buttons notify the optional callback and then dismiss, and onDismiss reports to
 * the optional DismissListener. onDestroyView stops the ringtone and sets destroyed, which ends
 * the pulse loop.
 */
package app.dialog5;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.account2.UserSession;

import app.binding2.MatchSuccessPopupBinding;

import app.common.StatusBarUtils;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import app.model2.Item;

import com.renlera.me.android.R;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;

public class CallDialog extends DialogFragment {

    public interface CallActionListener {
        void onAccept();
        void onReject();
    }

    public MatchSuccessPopupBinding binding;
    public CallActionListener callback;
    /**
     * Set only in onDestroyView; the pulse loop checks it at the end of each round before starting
     * another.
     */
    public boolean destroyed;
    /**
     * Matched user, shown on the left and formatted into both titles; null makes onCreateView
     * close the dialog at once.
     */
    public Item userInfo;
    public DismissListener dismissListener;

    public static CallDialog newInstance() {
        return new CallDialog();
    }

    public void setCallback(CallActionListener callback) {
        this.callback = callback;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setUserInfo(Item userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The callback runs before dismiss, so it is called while the dialog is still showing; with no
     * callback the dialog just closes.
     */
    private void onRejectClicked(View v) {
        if (callback != null) {
            callback.onReject();
        }
        dismiss();
    }

    private void onAcceptClicked(View v) {
        if (callback != null) {
            callback.onAccept();
        }
        dismiss();
    }

    /**
     * Inflates a fresh AnimatorSet on each call, so every round starts from the resource's initial
     * values on the accept image. The end listener calls this method again, which loops until
     * destroyed is true. binding must already be set.
     */
    public final void playIncomingAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.ivAccept);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!destroyed) {
                    // 重新运行并重复使用动画连续显示
                    playIncomingAnimation();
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(getActivity());
        // setCancelable(false) means back presses and outside taps do not close it, so within this
        // class only the two buttons do.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // userInfo must be set before showing; a dialog re-created by the system (after a rotation)
        // has none and closes itself.
        if (userInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Left avatar comes from the matched user's mimeType field and right avatar from the
        // session user's userAgent field; each uses the same placeholder for loading and error and
        // a 45 dp value converted to pixels.
        GlideImageLoader.loadRoundedActivity(getActivity(), userInfo.mimeType, binding.ivLeftUser, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45.0F));
        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance().getUserInfo().userAgent, binding.ivRightUser, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45.0F));
        // Each avatar animates translationX over 600 ms with a bounce, from 70 dp away from its
        // current offset back to that offset: the left one comes in from the left, the right one
        // from the right.
        float leftPos = binding.ivLeftUser.getTranslationX();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(binding.ivLeftUser, "translationX", leftPos - DensityUtil.dp2px(getContext(), 70f), leftPos);
        transAnimator.setDuration(600L);
        transAnimator.setInterpolator(new BounceInterpolator());
        transAnimator.start();
        float rightPos = binding.ivRightUser.getTranslationX();
        ObjectAnimator transAnimator2 = ObjectAnimator.ofFloat(binding.ivRightUser, "translationX", rightPos + DensityUtil.dp2px(getContext(), 70f), rightPos);
        transAnimator2.setDuration(600L);
        transAnimator2.setInterpolator(new BounceInterpolator());
        transAnimator2.start();
        // Both resources are format patterns that receive userInfo.url, and the result is parsed
        // as HTML so markup in them is rendered.
        String topStr = getResources().getString(R.string.str_match_suc_top);
        String bottomStr = getResources().getString(R.string.str_match_suc_bottom);
        binding.tvTitleTop.setText(Html.fromHtml(String.format(topStr, userInfo.url)));
        binding.tvTitleBottom.setText(Html.fromHtml(String.format(bottomStr, userInfo.url)));
        playIncomingAnimation();
        binding.ivHangup.setOnClickListener(this::onRejectClicked);
        binding.rlAccept.setOnClickListener(this::onAcceptClicked);
        // Paired with stopSound in onDestroyView; the early return above skips this, so no ring
        // plays without userInfo.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AVRingPlayer.getInstance().stopSound();
        destroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
