/*
 * Shows a short "connecting" screen with one round avatar and a percent view whose animation, when
 * it ends, closes the dialog by itself. The avatar URL must be set before the view is created. The
 * destroyed flag keeps the animation's end from dismissing after the view is gone, and each
 * dismissal is reported through DismissListener.
 */
package app.dialog4;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.binding2.MatchConnectingPopupBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MatchSuccessDialog extends DialogFragment {
    public MatchConnectingPopupBinding binding;
    /**
     * Set when the view is destroyed; a later animation end then dismisses nothing.
     */
    public boolean destroyed;
    public DismissListener listener;

    public String avatarUrl;

    public static MatchSuccessDialog newInstance() {
        return new MatchSuccessDialog();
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
        // Frameless and not cancelable, so only the end of the animation closes this screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The avatarUrl set through setAvatarUrl is loaded as a round image with a 45 dp corner
        // size.
        binding = MatchConnectingPopupBinding.inflateWithAttach(layoutInflater, null, false);

        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45));

        binding.percentView.setData(100, 100, 1000 * 2, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // dismissAllowingStateLoss is used because the animation may end after the host's
                // state has been saved, where plain dismiss would throw.
                if (!destroyed) {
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
        // Runs for the self-dismissal and for any other dismissal, so the listener hears of each
        // close exactly once per dismiss.
        super.onDismiss(dialog);
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }
}
