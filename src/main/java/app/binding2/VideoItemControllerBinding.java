/*
 * Binds the layout_video_item_controller layout: a FrameLayout root with a thumbnail ImageView, a
 * ProgressBar, a second ImageView and a TextView. The static factories inflate the layout and pass
 * its root to bind, which can also wrap a tree inflated elsewhere. bind looks up the four children
 * in a fixed order and returns a binding only if every one is found; otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class VideoItemControllerBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * Filled from the view with id play_btn, so the field name does not match the id it comes
     * from.
     */
    @NonNull
    public final ImageView ivPlayCenter;

    @NonNull
    public final TextView tvTitle;

    public VideoItemControllerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumb,
            @NonNull ProgressBar pbLoading, @NonNull ImageView ivPlayCenter,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivThumb = ivThumb;
        this.pbLoading = pbLoading;
        this.ivPlayCenter = ivPlayCenter;
        this.tvTitle = tvTitle;
    }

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
    public static VideoItemControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static VideoItemControllerBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the parent only provides layout params. The
        // addView call below attaches the view when asked and needs a non-null parent in that
        // case.
        View root = inflater.inflate(R.layout.layout_video_item_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemControllerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is iv_thumb, pb_loading, play_btn, tv_title. The first id not found ends
            // the block and is the one reported.
            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            // The generic lookup result is cast to ProgressBar at this assignment, so a view of
            // another class under pb_loading throws ClassCastException.
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.play_btn;
            ImageView ivPlayCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayCenter == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a non-FrameLayout root that
            // still holds all four ids fails here.
            return new VideoItemControllerBinding((FrameLayout) rootView, ivThumb, pbLoading,
                    ivPlayCenter, tvTitle);
        }
        // For example, a layout without play_btn gives a message ending in ":id/play_btn", not in
        // the field name ivPlayCenter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
