/*
 * Binds the views of the activity_agora_audio layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up twenty child views by id in a fixed order and builds the object only if every one
 * is found. The first absent id ends the lookup and becomes a NullPointerException carrying that
 * id's resource name. Once built, the object holds plain view references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout; every field is final and set once by the constructor.
 */
public final class AgoraAudioBinding implements ViewBinding {
    /**
     * The layout's top view, cast to RelativeLayout in bind rather than looked up by id; getLayout
     * and getRoot both return it.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Bound from id c_record_nertc, so the id and the field name differ; search the layout by the
     * id when tracing this view.
     */
    @NonNull
    public final Chronometer callTimer;

    @NonNull
    public final ImageView acceptButton;

    @NonNull
    public final ImageView audioSwitch;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final ImageView flagNertc;

    @NonNull
    public final ImageView hangupButton;

    @NonNull
    public final ImageView iconNertc;

    @NonNull
    public final ImageView iconNertcBg;

    @NonNull
    public final ImageView rejectButton;

    @NonNull
    public final ImageView screenSmallerButton;

    @NonNull
    public final LinearLayout llHangupNertc;

    @NonNull
    public final LinearLayout llNotAccept;

    @NonNull
    public final LinearLayout llUserIconNertc;

    @NonNull
    public final LinearLayout llyAcceptReject;

    @NonNull
    public final ProgressBar pbNertcLoading;

    @NonNull
    public final RelativeLayout rlUserIconNertc;

    @NonNull
    public final RelativeLayout rlUserNertc;

    @NonNull
    public final TextView tvNicknameNertc;

    @NonNull
    public final TextView tvPriceNertc;

    @NonNull
    public final TextView tvWaitingNertc;

    public AgoraAudioBinding(@NonNull RelativeLayout rootView, @NonNull Chronometer callTimer,
            @NonNull ImageView acceptButton, @NonNull ImageView audioSwitch,
            @NonNull ImageView cancelButton, @NonNull ImageView flagNertc,
            @NonNull ImageView hangupButton, @NonNull ImageView iconNertc,
            @NonNull ImageView iconNertcBg, @NonNull ImageView rejectButton,
            @NonNull ImageView screenSmallerButton, @NonNull LinearLayout llHangupNertc,
            @NonNull LinearLayout llNotAccept, @NonNull LinearLayout llUserIconNertc,
            @NonNull LinearLayout llyAcceptReject, @NonNull ProgressBar pbNertcLoading,
            @NonNull RelativeLayout rlUserIconNertc, @NonNull RelativeLayout rlUserNertc,
            @NonNull TextView tvNicknameNertc, @NonNull TextView tvPriceNertc,
            @NonNull TextView tvWaitingNertc) {
        this.rootView = rootView;
        this.callTimer = callTimer;
        this.acceptButton = acceptButton;
        this.audioSwitch = audioSwitch;
        this.cancelButton = cancelButton;
        this.flagNertc = flagNertc;
        this.hangupButton = hangupButton;
        this.iconNertc = iconNertc;
        this.iconNertcBg = iconNertcBg;
        this.rejectButton = rejectButton;
        this.screenSmallerButton = screenSmallerButton;
        this.llHangupNertc = llHangupNertc;
        this.llNotAccept = llNotAccept;
        this.llUserIconNertc = llUserIconNertc;
        this.llyAcceptReject = llyAcceptReject;
        this.pbNertcLoading = pbNertcLoading;
        this.rlUserIconNertc = rlUserIconNertc;
        this.rlUserNertc = rlUserNertc;
        this.tvNicknameNertc = tvNicknameNertc;
        this.tvPriceNertc = tvPriceNertc;
        this.tvWaitingNertc = tvWaitingNertc;
    }

    /**
     * Returns the same object as getRoot, but typed as RelativeLayout so callers can use
     * layout-specific methods without a cast.
     */
    @NonNull
    public RelativeLayout getLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AgoraAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no LayoutParams from a
        // container and is attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgoraAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build LayoutParams from
        // that parent without adding the root; any attaching is done by the next step instead.
        View root = inflater.inflate(R.layout.activity_agora_audio, parent, false);
        // attachToParent true needs a non-null parent, since addView is then called on it; with
        // null this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so a missing id throws only after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Accepts any already-inflated root; that root must be a RelativeLayout or the cast at the end
     * throws ClassCastException.
     */
    @NonNull
    public static AgoraAudioBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break, it still names the view that was
        // not found.
        int id;
        // Every null lookup breaks out of this labeled block, and only the return at its end
        // leaves bind normally, so falling out of the block always means a view was missing.
        missingId: {
            id = R.id.c_record_nertc;
            Chronometer callTimer = ViewBindings.findChildViewById(rootView, id);
            if (callTimer == null) {
                break missingId;
            }

            id = R.id.iv_accept;
            ImageView acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.iv_audio_switch;
            ImageView audioSwitch = ViewBindings.findChildViewById(rootView, id);
            if (audioSwitch == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.iv_flag_nertc;
            ImageView flagNertc = ViewBindings.findChildViewById(rootView, id);
            if (flagNertc == null) {
                break missingId;
            }

            id = R.id.iv_hangup;
            ImageView hangupButton = ViewBindings.findChildViewById(rootView, id);
            if (hangupButton == null) {
                break missingId;
            }

            id = R.id.iv_icon_nertc;
            ImageView iconNertc = ViewBindings.findChildViewById(rootView, id);
            if (iconNertc == null) {
                break missingId;
            }

            id = R.id.iv_icon_nertc_bg;
            ImageView iconNertcBg = ViewBindings.findChildViewById(rootView, id);
            if (iconNertcBg == null) {
                break missingId;
            }

            id = R.id.iv_reject;
            ImageView rejectButton = ViewBindings.findChildViewById(rootView, id);
            if (rejectButton == null) {
                break missingId;
            }

            id = R.id.iv_screen_smaller;
            ImageView screenSmallerButton = ViewBindings.findChildViewById(rootView, id);
            if (screenSmallerButton == null) {
                break missingId;
            }

            id = R.id.ll_hangup_nertc;
            LinearLayout llHangupNertc = ViewBindings.findChildViewById(rootView, id);
            if (llHangupNertc == null) {
                break missingId;
            }

            id = R.id.ll_not_accept;
            LinearLayout llNotAccept = ViewBindings.findChildViewById(rootView, id);
            if (llNotAccept == null) {
                break missingId;
            }

            id = R.id.ll_user_icon_nertc;
            LinearLayout llUserIconNertc = ViewBindings.findChildViewById(rootView, id);
            if (llUserIconNertc == null) {
                break missingId;
            }

            id = R.id.lly_accept_reject;
            LinearLayout llyAcceptReject = ViewBindings.findChildViewById(rootView, id);
            if (llyAcceptReject == null) {
                break missingId;
            }

            id = R.id.pb_nertc_loading;
            ProgressBar pbNertcLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbNertcLoading == null) {
                break missingId;
            }

            id = R.id.rl_user_icon_nertc;
            RelativeLayout rlUserIconNertc = ViewBindings.findChildViewById(rootView, id);
            if (rlUserIconNertc == null) {
                break missingId;
            }

            id = R.id.rl_user_nertc;
            RelativeLayout rlUserNertc = ViewBindings.findChildViewById(rootView, id);
            if (rlUserNertc == null) {
                break missingId;
            }

            id = R.id.tv_nickname_nertc;
            TextView tvNicknameNertc = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameNertc == null) {
                break missingId;
            }

            id = R.id.tv_price_nertc;
            TextView tvPriceNertc = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceNertc == null) {
                break missingId;
            }

            id = R.id.tv_waiting_nertc;
            TextView tvWaitingNertc = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitingNertc == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeed; the root's own id is never checked.
            return new AgoraAudioBinding((RelativeLayout) rootView, callTimer, acceptButton, audioSwitch, cancelButton, flagNertc, hangupButton, iconNertc, iconNertcBg, rejectButton, screenSmallerButton, llHangupNertc, llNotAccept, llUserIconNertc, llyAcceptReject, pbNertcLoading, rlUserIconNertc, rlUserNertc, tvNicknameNertc, tvPriceNertc, tvWaitingNertc);
        }
        // getResourceName turns the int id into its full package:type/name string, for example a
        // name ending in id/tv_price_nertc if that view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported; the ids after it are never
        // tried.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
