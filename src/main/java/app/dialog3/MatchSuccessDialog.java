/*
 * Non-cancelable, frameless dialog that shows an avatar and runs the percent view's animation,
 * then dismisses itself when the animation ends. The destroyed flag, set in onDestroyView, keeps a
 * late animation end from dismissing. Every dismissal, whether from the animation or from other
 * code, is reported to the DismissListener.
 */
package app.dialog3;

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
     * Must be set before the view is created; onCreateView loads it once into the rounded head
     * image.
     */
    public String avatarUrl;
    public DismissListener listener;
    public boolean destroyed;

    public static MatchSuccessDialog newInstance() {
        MatchSuccessDialog dialog = new MatchSuccessDialog();
        return dialog;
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
        // Frameless translucent style; setCancelable(false) keeps back presses and outside taps
        // from closing it, so only the animation end or code dismisses it.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned rootView becomes the dialog's content.
        binding = MatchConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // 加载头像
        GlideImageLoader.loadRoundedActivity(getActivity(), avatarUrl, binding.headImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dipToPx(getContext(), 45));

        // 启动进度动画，结束后关闭弹窗
        binding.percentView.setData(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // dismissAllowingStateLoss lets the dismiss go through even after the activity
                // state has been saved.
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
        // A late animation end then no longer dismisses a fragment that may be detached.
        destroyed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for any dismissal, so the listener also hears about one triggered from outside this
        // class.
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismiss();
        }
    }
}
