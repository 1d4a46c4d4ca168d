/*
 * Binds the pop_pay_upi_uri layout: a RelativeLayout root with a close ImageView, a RecyclerView
 * and a TextView. inflate and inflateAttach inflate the layout and pass its root to bind, and bind
 * may also receive a tree that was inflated elsewhere. bind looks up the three children in order
 * and builds the binding only when all of them are found; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PayUpiPopupBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvUpi;

    @NonNull
    public final TextView tvPayWith;

    public PayUpiPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvUpi, @NonNull TextView tvPayWith) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvUpi = rvUpi;
        this.tvPayWith = tvPayWith;
    }

    /**
     * Returns the same object as getRoot, typed as RelativeLayout so callers need no cast.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PayUpiPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static PayUpiPopupBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. When
        // attachToParent is true, the addView call below does the attaching and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.pop_pay_upi_uri, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayUpiPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids are checked as iv_close, then rv_upi, then tv_payWith. With several missing,
            // the exception names the earliest one in that order.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_upi;
            // findChildViewById is generic, so its result is cast to RecyclerView at this
            // assignment. A view of another type under this id throws ClassCastException here.
            RecyclerView rvUpi = ViewBindings.findChildViewById(rootView, id);
            if (rvUpi == null) {
                break missingId;
            }

            id = R.id.tv_payWith;
            TextView tvPayWith = ViewBindings.findChildViewById(rootView, id);
            if (tvPayWith == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root of another type
            // that still contains every id fails here with ClassCastException.
            return new PayUpiPopupBinding((RelativeLayout) rootView, ivClose, rvUpi, tvPayWith);
        }
        // id still holds the lookup that broke out, so a missing tv_payWith yields a message
        // ending in ":id/tv_payWith".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
