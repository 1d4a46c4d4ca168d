/*
 * Binds the item_person_tag layout: a LinearLayout root with two TextViews. inflate and
 * inflateAttach inflate the layout and pass the root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind requires both children to be present and otherwise throws, naming the
 * first missing id.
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

public final class PersonTagItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    public PersonTagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
            @NonNull TextView tvNum) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvNum = tvNum;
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
    public static PersonTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static PersonTagItemBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent serves only for layout params. The explicit
        // addView below attaches the view only when attachToParent is true, and in that case a
        // null parent fails.
        View root = inflater.inflate(R.layout.item_person_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonTagItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tv_name is looked up before tv_num, so when both are absent the exception names
            // tv_name.
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after both lookups, so a root of another type that
            // holds both ids throws ClassCastException here.
            return new PersonTagItemBinding((LinearLayout) rootView, tvName, tvNum);
        }
        // For example, if only tv_num is missing, the message ends in ":id/tv_num".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
