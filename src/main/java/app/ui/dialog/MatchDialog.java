/*
 * Non-cancelable dialog fragment shown while matching. It shows the given avatar, runs a progress
 * animation on percentView and closes itself when that animation ends. setAvatarUrl must be called
 * before the view is created, and the DismissListener is notified on dismissal.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renlera.me.android.R;

import annotations.NonNull;
import annotations.Nullable;
import app.binding2.MatchConnectingPopupBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;

/**
 * 匹配弹窗
 * 匹配的时候用到
 */
public class MatchDialog extends DialogFragment {

    public MatchConnectingPopupBinding binding;
    /**
     * Set in onDestroyView so that a late animation-end callback does not dismiss a dialog whose
     * view is gone.
     */
    public boolean destroyed;
    public DismissListener dismissListener;
    /**
     * Read only in onCreateView; later changes do not update the image already shown.
     */
    public String avatarUrl;

    public static MatchDialog newInstance() {
        return new MatchDialog();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back presses and outside taps are ignored, so the dialog closes only when the animation
        // ends or other code dismisses it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = MatchConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);

        int defaultIcon = R.mipmap.rank_portrait_placeholder;

        int cornor = DensityUtil.dpToPx(getContext(), 45);
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage, defaultIcon, defaultIcon, cornor);

        binding.percentView.setData(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    // Allows state loss because the animation can end after the host has saved its
                    // state.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return binding.rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Forwards each dismissal, whether it comes from the animation end or from an outside
            // call.
            dismissListener.onDismiss();
        }
    }

}
