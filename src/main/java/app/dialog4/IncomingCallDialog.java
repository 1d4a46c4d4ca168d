/*
 * Shows an incoming-call screen for the caller Item: two round avatars slide in from opposite
 * sides, two formatted title lines appear, and an accept icon pulses while a ring sound plays. The
 * pulse reruns itself each time it ends, until onDestroyView sets destroyed; that method also
 * stops the sound. Hang-up and answer each report to CallListener first and then dismiss, and
 * every dismissal ends in DismissListener. Because the dialog is not cancelable, only the two
 * buttons or a missing caller close it.
 */
package app.dialog4;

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

import app.account2.UserSession;
import app.binding2.MatchSuccessPopupBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Item;

import com.renlera.me.android.R;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncomingCallDialog extends DialogFragment {
    public MatchSuccessPopupBinding binding;
    /**
     * Becomes true in onDestroyView and stops the pulse from restarting itself.
     */
    public boolean destroyed;
    public CallListener callListener;
    public DismissListener dismissListener;
    /**
     * Must be set before onCreateView, which closes the dialog without it.
     */
    public Item caller;

    public static IncomingCallDialog newInstance() {
        return new IncomingCallDialog();
    }

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCaller(Item caller) {
        this.caller = caller;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless and not cancelable, so back presses and outside taps do not close the call
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = MatchSuccessPopupBinding.inflate(layoutInflater, null, false);
        // A dialog re-created by the system (after a rotation) has no caller: it closes itself.
        if (caller == null) {
            dismissAllowingStateLoss();
            return null;
        }

        // The left icon loads the image at the caller's mimeType field, and the right icon loads
        // the signed-in user's avatar; both use the same placeholder and a 45 dp corner size.
        GlideImageLoader.loadRoundedActivity(getActivity(), caller.mimeType, binding.leftUserIcon,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45));

        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance().getUserInfo().avatarUrl, binding.rightUserIcon,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45));



        float originX = binding.leftUserIcon.getTranslationX();

        // 创建动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", originX - 100f, originX + 20, originX);
        animator.setDuration(500);

// 启动动画
        animator.start();


        float originX2 = binding.rightUserIcon.getTranslationX();
        // Mirror of the left slide: with originX2 0 it runs 100, -20, 0, so the two icons meet
        // from opposite sides.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", originX2 + 100f, originX2 - 20, originX2);
        animator2.setDuration(500);
        animator2.start();

        String topText = getResources().getString(R.string.str_match_suc_top);
        String bottomText = getResources().getString(R.string.str_match_suc_bottom);
        // Both strings are format patterns: the caller's url field is inserted and the result is
        // parsed as HTML, so markup in the resources is styled rather than shown.
        binding.titleTopText.setText(Html.fromHtml(String.format(topText, caller.url)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(bottomText, caller.url)));

        startRingAnimation();

        binding.hangupIcon.setOnClickListener(this::onHangUpClicked);

        binding.acceptLayout.setOnClickListener(this::onAnswerClicked);

        // Started last, after the view is fully set up; onDestroyView is where it stops.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.rootView;
    }

    /**
     * Each call inflates a new AnimatorSet for the accept icon. Its end callback calls this method
     * again, so the pulse loops with no repeat count until destroyed is set.
     */
    public final void startRingAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        set.setTarget(binding.acceptIcon);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    startRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the ring here also covers dismissals that bypass the buttons, such as the
        // missing-caller path.
        AVRingPlayer.getInstance().stopSound();
        destroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public interface CallListener {
        void onHangUp();
        void onAnswer();
    }

    /**
     * The listener is told before dismiss, so it runs while the dialog is still attached; dismiss
     * then leads to onDismiss and the DismissListener.
     */
    private void onAnswerClicked(View view) {
        if (this.callListener != null) {
            this.callListener.onAnswer();
        }
        dismiss();
    }

    private void onHangUpClicked(View view) {
        if (this.callListener != null) {
            this.callListener.onHangUp();
        }
        dismiss();
    }
}
