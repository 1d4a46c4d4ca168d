/*
 * Shows a frameless, non-cancelable dialog with the rounded avatar from avatarUrl and a progress
 * animation on percentView, and dismisses itself when that animation ends. setAvatarUrl must be
 * called before the view is created, because the image is loaded in onCreateView. The destroyed
 * flag, set when the view is torn down, keeps a late animation end from dismissing the dialog
 * again. Every dismissal, automatic or not, is passed on to the optional DismissListener.
 */
package app.ui.dialog2;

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
import mg.GlideImageLoader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnimatedAvatarDialog extends DialogFragment {

    public boolean destroyed;

    public MatchConnectingPopupBinding binding;

    public String avatarUrl;
    public DismissListener listener;

    public static AnimatedAvatarDialog newInstance() {
        return new AnimatedAvatarDialog();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside taps do not close it; only the animation end
        // or code does.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root view is attached by the fragment itself.
        binding = MatchConnectingPopupBinding.inflateWithAttach(LayoutInflater.from(getContext()), null, false);
        // 45 dp is converted to pixels for the current screen density before being handed to the
        // image loader.
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45f));

        binding.percentView.setData(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The end callback can arrive after the view is gone or the state is saved, hence
                // the destroyed check and dismissAllowingStateLoss instead of dismiss.
                if (!destroyed) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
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
        // The listener is optional; with none set the dismissal is simply not reported.
        if (listener != null) listener.onDismiss();
    }
}
