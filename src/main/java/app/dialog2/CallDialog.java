/*
 * Shows a non-cancelable match dialog with the matched user's image on the left and the signed-in
 * user's avatar on the right. The two icons slide in from opposite sides, and the titles are
 * filled from matchInfo. The accept icon repeats a ring animation while the ringer plays. Accept
 * or reject calls the optional CallListener and then dismisses the dialog. Destroying the view
 * stops the sound and ends the animation loop, and closing the dialog notifies the optional
 * DismissListener. setMatchInfo must be called before the view is created.
 */
package app.dialog2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renlera.me.android.R;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;

import app.account2.UserSession;
import app.binding2.MatchSuccessPopupBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Item;

public class CallDialog extends DialogFragment {

    public MatchSuccessPopupBinding binding;
    public CallListener listener;
    public DismissListener dismissListener;
    /**
     * Set in onDestroyView; startRingAnimation checks it to stop re-starting itself.
     */
    public boolean destroyed;
    /**
     * Read only in onCreateView; when null the dialog closes itself without showing anything.
     */
    public Item matchInfo;

    public static CallDialog newInstance() {
        return new CallDialog();
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setMatchInfo(Item matchInfo) {
        this.matchInfo = matchInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup  container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated before the null check, so even the early-exit path leaves a
        // non-null binding.
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // A dialog re-created by the system (after a rotation) has no matchInfo: it closes itself.
        if (matchInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // matchInfo.mimeType is used as the image URL.
        GlideImageLoader.loadRoundedActivity(getActivity(), matchInfo.mimeType, binding.leftUserIcon,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45.0F));
        // The right icon always shows the avatar from the current UserSession, not from matchInfo.
        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance().getUserInfo().avatar, binding.rightUserIcon,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45.0F));

        // The left icon overshoots from 100 px left to 20 px right of its resting offset and then
        // settles, over 500 ms. For example, a start offset of 0 animates -100, 20, 0.
        float transX = binding.leftUserIcon.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", transX -100f, transX+20f, transX);
        animator.setDuration(500);
        animator.start();

        // This mirrors the left icon: with an offset of 0 it animates 100, -20, 0, so both icons
        // meet from opposite sides.
        float rightX = binding.rightUserIcon.getTranslationX();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", rightX +100f, rightX-20f, rightX);
        animator1.setDuration(500);
        animator1.start();

        String titleTop = getResources().getString(R.string.str_match_suc_top);
        String titleBottom = getResources().getString(R.string.str_match_suc_bottom);
        // Both title templates take matchInfo.url as their single format argument, and the result
        // is parsed as HTML so markup in the strings is rendered.
        binding.titleTopText.setText(Html.fromHtml(String.format(titleTop, matchInfo.url)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(titleBottom, matchInfo.url)));

        startRingAnimation();

        binding.hangupIcon.setOnClickListener(this::onRejectClicked);
        binding.acceptLayout.setOnClickListener(this::onAcceptClicked);

        // The ring keeps playing until onDestroyView stops it, so every way of closing the dialog
        // silences it.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AVRingPlayer.getInstance().stopSound();
        // Setting this after stopping the sound makes the next onAnimationEnd of the ring loop
        // skip the restart.
        destroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * The listener runs before dismiss, so the caller acts on the choice while the dialog is still
     * attached.
     */
    private void onAcceptClicked(View v) {
        if (listener != null) {
            listener.onAccept();
        }
        dismiss();
    }

    private void onRejectClicked(View v) {
        if (listener != null) {
            listener.onReject();
        }
        dismiss();
    }

    // Replays the ring animation until the view is destroyed
    public final void startRingAnimation() {
        // Each call inflates a fresh AnimatorSet for the accept icon. Its end callback calls this
        // method again, which creates a loop that only the destroyed flag breaks.
        AnimatorSet animator = (AnimatorSet)AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        animator.setTarget(binding.acceptIcon);
        animator.addListener(new Animator.AnimatorListener() {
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
        animator.start();
    }

    /**
     * Receives the user's choice from the hangup icon (onReject) or the accept layout (onAccept).
     */
    public interface CallListener {
        void onReject();
        void onAccept();
    }
}
