/*
 * Wraps the pop_personal_info_block layout: a LinearLayout root and three TextViews, exposed as
 * final fields. inflate and inflateAttach inflate the layout and hand it to bind, which may also
 * be called on its own with a tree that was already inflated. bind casts the root first, then
 * finds the three text views in order, and throws at the first one that is missing, so a returned
 * instance always has every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PersonalInfoPopupBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Refers to the root view itself, not to a separate child, so llAge and rootView are the same
     * object.
     */
    @NonNull
    public final LinearLayout llAge;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    public PersonalInfoPopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAge,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llAge = llAge;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static PersonalInfoPopupBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. It is attached through addView below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.pop_personal_info_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalInfoPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another type throws
            // ClassCastException here before any id is checked.
            LinearLayout llAge = (LinearLayout) rootView;

            // The lookup order is tv_cancel, tv_confirm, tv_title. If both tv_confirm and tv_title
            // are missing, the message names tv_confirm.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PersonalInfoPopupBinding((LinearLayout) rootView, llAge, tvCancel, tvConfirm,
                    tvTitle);
        }
        // id holds the lookup that failed. A missing tv_title, for example, yields a message
        // ending in ":id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
