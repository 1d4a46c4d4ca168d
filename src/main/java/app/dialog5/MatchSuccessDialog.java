/*
 * Translucent, non-cancelable dialog that shows one avatar and runs the percent view's animation,
 * closing itself when that animation ends. avatarUrl is read once in onCreateView, so it has to be
 * set before the view is created. The optional DismissListener is told of each dismissal, whatever
 * caused it.
 */
package app.dialog5;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding2.MatchConnectingPopupBinding;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import com.renlera.me.android.R;

public class MatchSuccessDialog extends DialogFragment {

    public MatchConnectingPopupBinding binding;
    public String avatarUrl;
    public DismissListener dismissListener;
    /**
     * Set once the view is torn down; a later animation end then dismisses nothing.
     */
    public boolean destroyed = false;


    public static MatchSuccessDialog newInstance() {
        return new MatchSuccessDialog();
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
        // With cancelling turned off, the animation end is the only place in this class that
        // closes the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // Rounded avatar with the same placeholder for loading and error; the last argument is 45
        // dp converted to pixels.
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45.0F));
        // setData is given 100, 100 and a 2000 ms duration; this dialog only acts on the
        // listener's end callback.
        binding.percentView.setData(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // State loss is allowed, so an end after the app went to the background still
                // closes it; once the view is gone the fragment may be detached, so nothing is done.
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
        // super runs first, so the fragment's own dismissal handling is done before the listener
        // is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
