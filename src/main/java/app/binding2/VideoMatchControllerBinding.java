/*
 * Binds the layout_video_match_controller layout: a FrameLayout root with a thumbnail ImageView
 * and a ProgressBar. inflate and inflateAttach inflate the layout and hand the root to bind, which
 * finds both children by id and throws if either is missing. It uses the same iv_thumb and
 * pb_loading ids as the item controller binding, but it resolves them within its own layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class VideoMatchControllerBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ProgressBar pbLoading;

    public VideoMatchControllerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumb,
            @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.ivThumb = ivThumb;
        this.pbLoading = pbLoading;
    }

    /**
     * Returns the same object as getRoot, typed as FrameLayout so callers need no cast.
     */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoMatchControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static VideoMatchControllerBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params during inflation. It is attached through
        // addView below when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_video_match_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoMatchControllerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // iv_thumb is checked before pb_loading, so when both are missing the message names
            // iv_thumb.
            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // The cast to FrameLayout follows both lookups, so a root of another type that holds
            // both ids throws ClassCastException here.
            return new VideoMatchControllerBinding((FrameLayout) rootView, ivThumb, pbLoading);
        }
        // For example, a layout lacking pb_loading yields a message ending in ":id/pb_loading".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
