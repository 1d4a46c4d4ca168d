/*
 * Shows an incoming-call screen: the peer's avatar and the current user's avatar slide in from
 * opposite sides, the accept icon pulses in a loop, and a ring plays until the view is destroyed.
 * setPeer must be called before showing; setListener receives the accept or decline choice, after
 * which the dialog dismisses itself, and setDismissListener hears every dismissal. onDestroyView
 * stops the sound and sets the destroyed flag that ends the pulse loop. The dialog is not
 * cancelable, so the hangup icon and the accept layout are the only ways out in the UI.
 */
package app.ui.dialog2;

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

import app.account2.UserSession;
import app.binding2.MatchSuccessPopupBinding;
import app.core.DensityUtil;
import app.model2.Item;
import mg.GlideImageLoader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncomingCallDialog extends DialogFragment {

    public MatchSuccessPopupBinding binding;
    public CallListener listener;
    public Item peer;
    public boolean destroyed;
    public DismissListener dismissListener;

    /**
     * The listener is told first and the dialog then closes; with no listener the tap still closes
     * it.
     */
    private void handleDecline(View v) {
        if (listener != null) listener.onDecline();
        dismiss();
    }

    /**
     * Same order as decline: notify the listener if present, then dismiss.
     */
    private void handleAccept(View v) {
        if (listener != null) listener.onAccept();
        dismiss();
    }

    public static IncomingCallDialog newInstance() {
        return new IncomingCallDialog();
    }

    public static interface CallListener {

        void onDecline();

        void onAccept();
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setPeer(Item peer) {
        this.peer = peer;
    }

    /**
     * Loads a fresh AnimatorSet from the animator resource on each run and starts it again from
     * its end callback, giving an endless loop until destroyed is set. It uses binding, so it may
     * only run after onCreateView has inflated it.
     */
    public final void startRingAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.acceptIcon);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // loop the animation until the view is destroyed
                if (!destroyed) startRingAnimation();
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
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // setPeer must be called before showing; a dialog re-created by the system (after a
        // rotation) has no peer and closes itself. Its mimeType field is used as the avatar source.
        if (peer == null) {
            dismissAllowingStateLoss();
            return null;
        }
        GlideImageLoader.loadRoundedActivity(getActivity(), peer.mimeType, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45f));

        // The right icon shows the signed-in user's avatar taken from UserSession.
        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance().getUserInfo().avatar, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45f));

        // Both icons share the slide and overshoot distances, in pixels, so the motion is
        // mirrored.
        float slideDistance = 100f; // 滑动距离
        float offsetX = 20f; // 超出终点的距离

        // Worked example with a rest translationX of 0: the left icon moves from -100 to 20 and
        // back to 0 within 500 ms, overshooting 20 px past its rest before settling.
        float originalX = binding.leftUserIcon.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", originalX - slideDistance, originalX + offsetX, originalX);
        animator.setDuration(500);
        animator.start();


        float originalX2 = binding.rightUserIcon.getTranslationX();
        // Mirror of the left icon: with a rest value of 0 it goes from 100 to -20 to 0.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", originalX2 + slideDistance, originalX2 - offsetX, originalX2);
        animator2.setDuration(500);
        animator2.start();

        String topText = getResources().getString(R.string.str_match_suc_top);
        String bottomText = getResources().getString(R.string.str_match_suc_bottom);

        // The peer's url field is formatted into each string resource, and the result is parsed as
        // HTML so markup in the resource text is rendered.
        binding.titleTopText.setText(Html.fromHtml(String.format(topText, peer.url)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(bottomText, peer.url)));

        // Started only after binding exists, because startRingAnimation targets
        // binding.acceptIcon.
        startRingAnimation();
        // The hangup icon calls handleDecline and the accept layout calls handleAccept, as wired
        // here.
        binding.hangupIcon.setOnClickListener(this::handleDecline);
        binding.acceptLayout.setOnClickListener(this::handleAccept);
        // The ring starts with the view; onDestroyView stops it, so any way of closing the dialog
        // silences it.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);

        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AVRingPlayer.getInstance().stopSound();
        // Set after the sound stops; the next pulse end sees it and stops restarting the loop.
        destroyed = true;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from accept, decline or a dialog closed by itself
        // because no peer was set.
        if (dismissListener != null) dismissListener.onDismiss();
    }
}
