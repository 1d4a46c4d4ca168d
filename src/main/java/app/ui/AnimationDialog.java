/*
 * Shows a frameless, non-cancelable dialog with an avatar and a progress animation, and closes
 * itself when that animation ends. The caller sets the avatar URL and the dismiss listener as
 * plain fields before showing. onCreateView reads the URL and starts the animation. The
 * animation's end callback then dismisses unless the view is already destroyed, and every
 * dismissal reaches onDismiss, which notifies the DismissListener.
 */
package app.ui;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renlera.me.android.R;

import app.binding2.MatchConnectingPopupBinding;
import app.core.DensityUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mg.GlideImageLoader;

public class AnimationDialog extends DialogFragment {
    /**
     * Read only in onCreateView, so set it before the dialog is shown. It is not stored in a
     * Bundle, so it is null after the system re-creates the fragment.
     */
    public String avatarUrl;
    public MatchConnectingPopupBinding binding;
    /**
     * Becomes true in onDestroyView and is never reset; the animation end callback reads it.
     */
    public boolean viewDestroyed = false;
    public DismissListener dismissListener;

    public static AnimationDialog newInstance() {
        AnimationDialog dialog = new AnimationDialog();
        return dialog;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // With cancel off, back presses and outside touches do not close it; only the animation
        // end or a direct dismiss does.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and returned as the fragment's view. The inflater parameter is
        // not used; a new one comes from getContext().
        binding = MatchConnectingPopupBinding.inflateWithAttach(LayoutInflater.from(getContext()), null, false);
        // The same placeholder resource fills both image slots, and the rounding value is 45 dp
        // converted to pixels.
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp(getContext(), 45));
        // 启动比例动画
        binding.percentView.setData(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation end is the only timed close. State loss is allowed, so an end after
                // the host saved its state still closes it; after the view is gone nothing is done.
                if (!viewDestroyed) {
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
        return binding.rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional. onDismiss runs for the dismissAllowingStateLoss from the
        // animation and for any other dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
