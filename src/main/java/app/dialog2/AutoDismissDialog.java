/*
 * Shows a frameless, non-cancelable dialog with the avatar from setAvatarUrl in a rounded image
 * and a percent view animating through setData. When that animation ends, the dialog closes itself
 * unless its view has already been destroyed. Closing by any path then notifies the optional
 * DismissListener. The avatar URL must be set before the view is created, because onCreateView
 * reads it only once.
 */
package app.dialog2;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renlera.me.android.R;

import app.binding2.MatchConnectingPopupBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;

public class AutoDismissDialog extends DialogFragment {

    public MatchConnectingPopupBinding binding;
    public String avatarUrl;

    public DismissListener dismissListener;

    /**
     * Set in onDestroyView so that the animation's end callback does not try to dismiss a dialog
     * whose view is already gone.
     */
    public boolean destroyed;

    public static AutoDismissDialog newInstance() {
        return new AutoDismissDialog();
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
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated without a parent and returned as the root view, so the dialog
        // window supplies the layout container.
        binding = MatchConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45.0F));
        // The end callback is the only trigger for closing the dialog, since setCancelable(false)
        // blocks back-press and outside-tap dismissal.
        binding.percentView.setData(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    // dismissAllowingStateLoss lets the animation end after the host has saved its
                    // state without throwing.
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
        // The listener is optional and runs after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
