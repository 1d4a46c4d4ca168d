/*
 * Shows a frameless, non-cancelable dialog with the other party's avatar on the left and the
 * signed-in user's on the right, slides both in, and builds two title lines from HTML templates
 * with the nickname. While the view exists it loops a ring animation on the accept icon and plays
 * a ring sound, and onDestroyView stops the sound. Accept and reject clicks tell the
 * CallActionListener first and then dismiss. Every dismissal reaches onDismiss, which notifies the
 * DismissListener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renlera.me.android.R;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding2.MatchSuccessPopupBinding;

import app.model2.CallInfo;

import mg.GlideImageLoader;
import app.core.DensityUtil;
import app.account2.UserSession;

public class IncomingCallDialog extends DialogFragment {
    /**
     * A plain field that is not stored in a Bundle, read only in onCreateView.
     */
    public CallInfo callInfo;

    public interface CallActionListener {
        void onAccept();

        void onReject();
    }

    public CallActionListener listener;
    public DismissListener dismissListener;
    public MatchSuccessPopupBinding binding;
    /**
     * Set in onDestroyView and never reset; it ends the ring animation loop at the next animation
     * end.
     */
    public boolean viewDestroyed;

    public static IncomingCallDialog newInstance() {
        IncomingCallDialog dialog = new IncomingCallDialog();
        return dialog;
    }

    public void setListener(CallActionListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // setCallInfo must come before the view is created; a dialog re-created by the system
        // (after a rotation) has no callInfo and closes itself.
        if (callInfo == null) {
            dismissAllowingStateLoss();
            // Returning null leaves the fragment without a view, so no animation, sound or click
            // listener is set up.
            return null;
        }
        GlideImageLoader.loadRoundedActivity(getActivity(), callInfo.avatarUrl, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp(getContext(), 45));
        // getUserInfo() is dereferenced directly, so this throws unless a signed-in user is
        // present.
        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance().getUserInfo().avatarUrl, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp(getContext(), 45));

        float originalX = binding.leftUserIcon.getTranslationX();
        // The left icon starts 100 px left of its position, overshoots 20 px right, then settles:
        // with a start of 0 the keyframes are -100, 20, 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX",
                originalX - 100f, originalX + 20f, originalX);
        animator.setDuration(500);
        animator.start();

        float originalX1 = binding.rightUserIcon.getTranslationX();
        // Mirror of the left icon: it starts 100 px right, overshoots 20 px left, then returns to
        // its start.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX",
                originalX1 + 100f, originalX1 - 20f, originalX1);
        animator1.setDuration(500);
        animator1.start();
        String topText = getResources().getString(R.string.str_match_suc_top);
        String bottomText = getResources().getString(R.string.str_match_suc_bottom);
        // The nickname is escaped so it is shown as plain text inside the HTML template
        String nickname = TextUtils.htmlEncode(String.valueOf(callInfo.nickname));
        // Each template needs a format specifier for the nickname; the formatted string is then
        // parsed as HTML.
        binding.titleTopText.setText(Html.fromHtml(String.format(topText, nickname)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(bottomText, nickname)));

        playRingAnimation();
        binding.hangupIcon.setOnClickListener(this::onRejectClick);
        binding.acceptLayout.setOnClickListener(this::onAcceptClick);
        // The ring starts last, once the click listeners are wired, and plays until onDestroyView
        // calls stopSound.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the sound here covers every exit, including accept, reject and the system
        // destroying the view.
        AVRingPlayer.getInstance().stopSound();
        viewDestroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void onAcceptClick(View view) {
        if (listener != null) {
            // The listener runs while the dialog is still showing. dismiss follows, and it is
            // plain dismiss, not dismissAllowingStateLoss, so a click after the host saved its
            // state throws IllegalStateException.
            listener.onAccept();
        }
        dismiss(); // 点击后关闭弹窗
    }

    private void onRejectClick(View view) {
        if (listener != null) {
            listener.onReject();
        }
        dismiss(); // 点击后关闭弹窗
    }

    public final void playRingAnimation() {
        // A new AnimatorSet is inflated from the resource on every pass, so each cycle has its own
        // listener.
        AnimatorSet ringAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        ringAnimator.setTarget(binding.acceptIcon);
        ringAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting again from the end callback makes the animation loop; once
                // viewDestroyed is true, the loop stops after the current pass.
                if (!viewDestroyed) {
                    playRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ringAnimator.start();
    }
}
