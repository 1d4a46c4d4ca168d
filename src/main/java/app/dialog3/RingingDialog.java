/*
 * Ringing dialog that slides in the caller's and the current user's avatars, shows text built from
 * caller.url, loops a pulse animation on the accept icon, plays a ring sound and reports answer or
 * hang-up to a RingingListener. Both buttons notify the listener if one is set, then dismiss, and
 * every dismissal is also reported to the DismissListener. The sound starts in onCreateView and
 * stops in onDestroyView, where the destroyed flag also ends the animation loop.
 */
package app.dialog3;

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

import androidx.fragment.app.DialogFragment;

import com.renlera.me.android.R;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding2.MatchSuccessPopupBinding;

import app.core.DensityUtil;

import app.account2.UserSession;

import mg.GlideImageLoader;

import app.model2.Item;

/**
 * RingingDialog - 响铃弹窗
 */
public class RingingDialog extends DialogFragment {

    /**
     * caller must be set before the view is created; without it onCreateView closes the dialog.
     */
    public Item caller;
    /**
     * Optional; when null, the answer and hang-up buttons only dismiss.
     */
    public RingingListener listener;
    public DismissListener dismissListener;
    public MatchSuccessPopupBinding binding;
    /**
     * Set in onDestroyView and checked before each restart of the ring animation.
     */
    public boolean destroyed;

    public static RingingDialog newInstance() {
        RingingDialog dialog = new RingingDialog();
        return dialog;
    }

    public void setListener(RingingListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCaller(Item caller) {
        this.caller = caller;
    }

    // =========================
    // 响铃扩散动画
    // =========================
    public final void startRingAnimation() {

        // Each call loads a fresh AnimatorSet from resources, targets it at the accept icon and
        // restarts itself from onAnimationEnd, giving an endless loop that only the destroyed flag
        // breaks.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);

        set.setTarget(binding.acceptIcon);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Without this check the loop would keep loading new animators for a view whose
                // dialog is gone.
                if (!destroyed) {
                    startRingAnimation();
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // A dialog re-created by the system (after a rotation) has no caller: it closes itself.
        if (caller == null) {
            dismissAllowingStateLoss();
            return null;
        }

        // The caller's avatar URL is read from the Item's mimeType field; the current user's
        // avatar comes from UserSession.
        GlideImageLoader.loadRoundedActivity(getActivity(), caller.mimeType, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dipToPx(getContext(), 45));

        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance()
                .getUserInfo().avatarUrl, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dipToPx(getContext(), 45));

        //左侧头像：先左，再回弹
        float leftStart = binding.leftUserIcon.getTranslationX();
        // Keyframes relative to leftStart: with leftStart 0 the icon goes to -100, +20 and then 0
        // over 500 ms, entering from the left and overshooting right before it settles.
        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", leftStart - 100, leftStart + 20, // 过冲 20 像素
                leftStart // 回到原点
        );
        animatorLeft.setDuration(500);
        animatorLeft.start();

        //右侧头像：再回弹
        float rightStart = binding.rightUserIcon.getTranslationX();
        // Mirror of the left animation: +100, then -20, then back to rightStart.
        ObjectAnimator animatorRight = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", rightStart + 100, rightStart - 20, // 过冲 20 像素
                rightStart // 回到原点
        );
        animatorRight.setDuration(500);
        animatorRight.start();

        String content1 = getResources().getString(R.string.str_match_suc_top);
        String content2 = getResources().getString(R.string.str_match_suc_bottom);

        // Both resource strings are format templates that take caller.url and are parsed as HTML,
        // so markup in them renders as styled text.
        binding.titleTopText.setText(Html.fromHtml(String.format(content1, caller.url)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(content2, caller.url)));

        // 响铃
        startRingAnimation();

        // 挂断
        binding.hangupIcon.setOnClickListener(this::onHangupClicked);

        // 接听
        binding.acceptLayout.setOnClickListener(this::onAnswerClicked);

        // The ring starts only after the views are set up and is stopped only in onDestroyView.
        AVRingPlayer.getInstance()
                .playRing(RingerTypeEnum.RING);

        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the sound here covers every way the view goes away, including dismissal by
        // either button.
        AVRingPlayer.getInstance()
                .stopSound();
        destroyed = true;
    }

    /**
     * Notifies the listener first, then dismisses; dismiss, unlike dismissAllowingStateLoss,
     * throws if the activity state has already been saved.
     */
    private void onAnswerClicked(View v) {
        if (listener != null) {
            listener.onAnswer();
        }
        dismiss();
    }

    private void onHangupClicked(View v) {
        if (listener != null) {
            listener.onHangup();
        }
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs after any dismissal, whichever button or code caused it.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Each method runs once per tap, before the dialog dismisses.
     */
    public interface RingingListener {
        void onAnswer();

        void onHangup();
    }
}
