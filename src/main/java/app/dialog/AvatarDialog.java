/*
 * Shows a frameless, non-cancelable dialog with a rounded avatar and a progress animation, and
 * closes itself when that animation ends. Callers create it with newInstance, then set the avatar
 * URL and an optional DismissListener before showing it, because onCreateView reads the URL only
 * once. Every close, whether from the animation or from elsewhere, passes through onDismiss, which
 * forwards it to the listener. The destroyed flag is set when the view is torn down, and it keeps
 * a late animation end from dismissing a dialog whose view is already gone.
 */
package app.dialog;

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

import playingPosition.NonNull;
import playingPosition.Nullable;

public class AvatarDialog extends DialogFragment {
    
    public MatchConnectingPopupBinding binding;
    /**
     * Read only in onCreateView and held in a plain field, so a dialog that the system re-creates
     * from saved state starts with this value null.
     */
    public String avatarUrl;

    public DismissListener dismissListener;
    
    public static AvatarDialog newInstance() {
        return new AvatarDialog();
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
        // With no frame and the translucent theme set here, and with setCancelable(false), neither
        // the back key nor an outside touch closes it. Only the animation end or a direct dismiss
        // call does.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MatchConnectingPopupBinding.inflateWithAttach(LayoutInflater.from(getContext()), null, false);

        // The last argument is 45dp converted to pixels for the current screen density, and the
        // same placeholder resource fills both image slots.
        GlideImageLoader.loadRoundedActivity(getActivity(), this.avatarUrl, binding.headImage, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, DensityUtil.dp2px(getContext(), 45));

        binding.percentView.setData(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissing here also reaches the DismissListener through onDismiss. State loss is
                // allowed, so an end after the app went to the background still closes it.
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
    
    /**
     * Set in onDestroyView and never cleared; the animation-end callback checks it before it
     * dismisses.
     */
    public boolean destroyed;
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }
}
