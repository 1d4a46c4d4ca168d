/*
 * Shows a non-cancelable match dialog. The other user's avatar slides in from the left and the
 * signed-in user's avatar from the right, HTML title lines name the match, the accept icon shakes
 * in a loop, and a ring sound plays. Callers set the user, and optionally a callback and a
 * DismissListener, before showing it. Accept and decline each notify the callback and then
 * dismiss, and every close then reaches the DismissListener through onDismiss. Tearing down the
 * view stops the ring and sets destroyed, which ends the shake loop.
 */
package app.dialog;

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
import mg.GlideImageLoader;
import app.model2.Item;

import playingPosition.NonNull;
import playingPosition.Nullable;

public class IncomingCallDialog extends DialogFragment {
   
    public MatchSuccessPopupBinding binding;
    public IncomingCallDialog.IncomingCallListener callback;
    public DismissListener dismissListener;

    public static IncomingCallDialog newInstance() {
        return new IncomingCallDialog();
    }

    public void setCallback(IncomingCallDialog.IncomingCallListener callback) {
        this.callback = callback;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    /**
     * Set this before the dialog is shown; without it onCreateView closes the dialog.
     */
    public Item user;

    public void setUser(Item user) {
        this.user = user;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // A dialog re-created by the system (after a rotation) has no user: it closes itself.
        if (user == null) {
            dismissAllowingStateLoss();
            return null;
        }
        
        // The user's mimeType field supplies the image URL for the left icon.
        GlideImageLoader.loadRoundedActivity(getActivity(), user.mimeType, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45)
        );

        // The right icon shows the signed-in user's avatar, taken from UserSession.
        GlideImageLoader.loadRoundedActivity(getActivity(), UserSession.getInstance().getUserInfo().avatar, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45)
        );

        float originalLeftX = binding.leftUserIcon.getTranslationX();
        
        // Keyframes over 500 ms: the icon starts 100px left of its resting position, overshoots
        // 20px to the right, then settles back. For example, a resting value of 0 gives -100, 20,
        // 0.
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", originalLeftX - 100f, originalLeftX + 20f, originalLeftX);
        leftAnimator.setDuration(500);
        leftAnimator.start();

        float originalRightX = binding.rightUserIcon.getTranslationX();
        // Mirror of the left animation: from +100 to -20 and back to the resting position, so the
        // two icons meet from opposite sides.
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", originalRightX + 100f, originalRightX - 20f, originalRightX);
        rightAnimator.setDuration(500);
        rightAnimator.start();

        String matchSucTop = getResources().getString(R.string.str_match_suc_top);
        String matchSucBottom = getResources().getString(R.string.str_match_suc_bottom);

        // user.url fills the format placeholder, and the result is parsed as HTML so that markup
        // in the string resource is styled.
        binding.titleTopText.setText(Html.fromHtml( String.format(matchSucTop, user.url)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(matchSucBottom, user.url)));

        startRingAnimation();

        binding.hangupIcon.setOnClickListener(this::onDeclineClicked);
        binding.acceptLayout.setOnClickListener(this::onAcceptClicked);

        // The ring keeps playing until onDestroyView stops it, so any path that removes the view
        // also silences it.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);

        return binding.rootLayout;
    }

    private void onAcceptClicked(View view) {
        if (callback != null) {
            callback.onAccept();
        }

        // Dismisses whether or not a callback is set.
        dismiss();
    }

    public boolean destroyed;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the ring here rather than in onDismiss also covers a view torn down because its
        // activity is destroyed.
        AVRingPlayer.getInstance().stopSound();
        destroyed = true;
    }

    private void onDeclineClicked(View view) {
        if (callback != null) {
            callback.onDecline();
        }
        
        dismiss();
    }
    
    public final void startRingAnimation() {
        // 创建AnimatorSet
        AnimatorSet phoneShakeAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        // 设置目标VIEW
        phoneShakeAnimator.setTarget(binding.acceptIcon);

        // 设置动画监听器
        phoneShakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on each end makes the shake repeat forever. This check is its only
                // stop, so after onDestroyView the next end ends the loop.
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

        // 开始动画
        phoneShakeAnimator.start();
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public interface IncomingCallListener {

        /**
         * Both are called before the dialog dismisses itself.
         */
        void onDecline();

        void onAccept();
    }
}
