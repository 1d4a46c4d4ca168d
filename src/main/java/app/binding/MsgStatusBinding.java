/*
 * Binds the layout_msg_status layout to a LinearLayout root plus an ImageView and a ProgressBar.
 * Either inflate overload creates the layout and passes its root to bind. bind requires both child
 * ids and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class MsgStatusBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView alertIcon;

    @NonNull
    public final ProgressBar sendingProgress;

    public MsgStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertIcon,
            @NonNull ProgressBar sendingProgress) {
        this.rootView = rootView;
        this.alertIcon = alertIcon;
        this.sendingProgress = sendingProgress;
    }

    /**
     * Same object as getRoot, typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams without the inflater attaching; attaching is done in
        // the next step and requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_msg_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * iv_alert is looked up before pb_sending, so if both are missing the error names iv_alert.
     */
    @NonNull
    public static MsgStatusBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_alert;
            ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
            if (alertIcon == null) {
                break missingId;
            }

            id = R.id.pb_sending;
            ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
            if (sendingProgress == null) {
                break missingId;
            }

            // Built only when both children exist; the root must be a LinearLayout or this cast
            // throws ClassCastException.
            return new MsgStatusBinding((LinearLayout) rootView, alertIcon, sendingProgress);
        }
        // Converts the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
