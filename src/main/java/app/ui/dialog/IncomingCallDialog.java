/*
 * Non-cancelable dialog fragment shown for an incoming match call. It shows the caller's avatar
 * and the current user's avatar, slides both in, loops a pulse animation on the accept icon and
 * plays a ring sound. The call data must be set through setCallInfo before the view is created.
 * Reject and accept each notify the CallActionListener and then dismiss, which in turn notifies
 * the DismissListener. The ring sound and the animation loop both end when the view is destroyed.
 */
package app.ui.dialog;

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

import annotations.NonNull;
import annotations.Nullable;
import app.account2.UserSession;
import app.binding2.MatchSuccessPopupBinding;
import app.core.DensityUtil;
import app.model2.Item;
import mg.GlideImageLoader;

public class IncomingCallDialog extends DialogFragment {


    /**
     * Set once the view is destroyed; it stops the self-restarting ring animation from running
     * against a view that is gone.
     */
    public boolean destroyed;

    /**
     * Supplies the left avatar from mimeType and the title text from url.
     */
    public Item callInfo;
    public MatchSuccessPopupBinding binding;
    public DismissListener dismissListener;

    public static IncomingCallDialog newInstance() {
        return new IncomingCallDialog();
    }


    public interface CallActionListener {

        void onReject();

        void onAccept();
    }

    public CallActionListener callActionListener;

    public void setListener(CallActionListener listener) {
        this.callActionListener = listener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCallInfo(Item callInfo) {
        this.callInfo = callInfo;
    }

    private void onRejectClicked(View view) {
        if (callActionListener != null) {
            callActionListener.onReject();
        }
        // Dismisses even when no listener is set, so either button always closes the dialog.
        dismiss();
    }

    private void onAcceptClicked(View view) {
        if (callActionListener != null) {
            callActionListener.onAccept();
        }
        dismiss();
    }


    // Replays the ring animation until the view is destroyed
    public final void startRingAnimation() {
        // Each round loads a new AnimatorSet from the resource and targets the accept icon; its
        // end callback starts the next round.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        set.setTarget(binding.acceptIcon);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this check, the loop would keep restarting after onDestroyView.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back presses and outside taps do not close the dialog; only the two buttons or a missing
        // callInfo do.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated before the null check, so binding is non-null even when the dialog closes
        // itself.
        binding = MatchSuccessPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);

        int defaultIcon = R.mipmap.rank_portrait_placeholder;

        int cornor = DensityUtil.dpToPx(getContext(), 45);

        // setCallInfo must be called before the view is created; a dialog re-created by the system
        // (after a rotation) has no callInfo and closes itself.
        if (callInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The left icon shows the caller's image from callInfo.mimeType; the right icon shows the
        // signed-in user's avatar from UserSession.
        GlideImageLoader.loadRoundedActivity(getActivity(), callInfo.mimeType, binding.leftUserIcon, defaultIcon, defaultIcon, cornor);

        String avatarUrl = UserSession.getInstance().getUserInfo().avatarUrl;
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.rightUserIcon, defaultIcon, defaultIcon, cornor);


        final float translationX = binding.leftUserIcon.getTranslationX();
        // Each icon starts 100 px from its resting position, overshoots by 20 px and settles back
        // over 500 ms. With a resting translationX of 0, the left icon moves through -100, 20, 0
        // and the right icon through 100, -20, 0.
        final ObjectAnimator translationLeft = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", translationX - 100, translationX + 20, translationX);
        translationLeft.setDuration(500);
        translationLeft.start();

        final float translationX2 = binding.rightUserIcon.getTranslationX();
        final ObjectAnimator translationRight = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", translationX2 + 100, translationX2 - 20, translationX2);
        translationRight.setDuration(500);
        translationRight.start();

        String top = getResources().getString(R.string.str_match_suc_top);
        String bottom = getResources().getString(R.string.str_match_suc_bottom);

        // Both string resources are format templates that are filled with callInfo.url and
        // rendered as HTML.
        binding.titleTopText.setText(Html.fromHtml(String.format(top, callInfo.url)));
        binding.titleBottomText.setText(Html.fromHtml(String.format(bottom, callInfo.url)));

        startRingAnimation();

        binding.hangupIcon.setOnClickListener(view -> onRejectClicked(view));

        binding.acceptLayout.setOnClickListener(view -> onAcceptClicked(view));

        // Started only after the callInfo check, so a dialog that closes itself never rings.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.rootLayout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ring started in onCreateView before marking the view as destroyed.
        AVRingPlayer.getInstance().stopSound();
        destroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on each dismissal, including the one that follows either button.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
