/*
 * Wraps the footer_view_visitor layout, whose LinearLayout root holds an ImageView and a TextView,
 * so callers reach those views through final fields instead of repeated lookups. inflate and
 * inflateAttach build the view tree and pass it to bind, and bind can also be called directly on a
 * tree that was inflated elsewhere. bind resolves each child by id and throws if any is absent, so
 * a returned binding always has every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class FooterViewVisitorBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Refers to the same object as rootView: bind casts the root itself instead of looking up a
     * child, so a change made through either field shows in both.
     */
    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvMore;

    public FooterViewVisitorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
            @NonNull ImageView ivMore, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.llMore = llMore;
        this.ivMore = ivMore;
        this.tvMore = tvMore;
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
    public static FooterViewVisitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static FooterViewVisitorBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the parent only supplies layout params.
        // Attaching is done by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.footer_view_visitor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterViewVisitorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails here with
            // ClassCastException rather than with the missing-view exception.
            LinearLayout llMore = (LinearLayout) rootView;

            // id is reassigned before each lookup so that, after a break, it holds the id of the
            // view that was not found.
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            return new FooterViewVisitorBinding((LinearLayout) rootView, llMore, ivMore, tvMore);
        }
        // Turns the last id tried into its resource name. For example, a layout without tv_more
        // produces a message ending in ":id/tv_more".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
