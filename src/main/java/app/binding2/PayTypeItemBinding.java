/*
 * Holds the views of the item_paytype layout: a RelativeLayout root and two ImageViews, exposed as
 * final fields. Construction goes through inflate or inflateAttach, which inflate the layout and
 * then call bind, or through bind alone on an existing tree. bind finds the children by id in a
 * fixed order and throws on the first one that is missing, so a returned binding always has every
 * field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PayTypeItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Refers to the root view itself, so rlItem and rootView are one object.
     */
    @NonNull
    public final RelativeLayout rlItem;

    @NonNull
    public final ImageView ivPayIcon;

    @NonNull
    public final ImageView ivPaySelect;

    public PayTypeItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlItem,
            @NonNull ImageView ivPayIcon, @NonNull ImageView ivPaySelect) {
        this.rootView = rootView;
        this.rlItem = rlItem;
        this.ivPayIcon = ivPayIcon;
        this.ivPaySelect = ivPaySelect;
    }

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
    public static PayTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static PayTypeItemBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here. It is added to explicitly below
        // only when attachToParent is true, and in that case it must not be null.
        View root = inflater.inflate(R.layout.item_paytype, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayTypeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Because this cast precedes the lookups, a root that is not a RelativeLayout throws
            // ClassCastException even if both child ids are present.
            RelativeLayout rlItem = (RelativeLayout) rootView;

            // The lookup order decides which id is reported: iv_pay_icon is checked first, so if
            // both images are missing, the message names iv_pay_icon.
            id = R.id.iv_pay_icon;
            ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPayIcon == null) {
                break missingId;
            }

            id = R.id.iv_pay_select;
            ImageView ivPaySelect = ViewBindings.findChildViewById(rootView, id);
            if (ivPaySelect == null) {
                break missingId;
            }

            return new PayTypeItemBinding((RelativeLayout) rootView, rlItem, ivPayIcon,
                    ivPaySelect);
        }
        // The message carries the full resource name, such as one ending in ":id/iv_pay_select",
        // when only the second lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
