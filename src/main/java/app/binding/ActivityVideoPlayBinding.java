/*
 * Gives typed access to the views of the activity_video_play layout: a RelativeLayout root with
 * two image views, two progress bars and a VideoView from the xyz.doikki video player library.
 * inflate creates the layout and delegates to bind, which finds five children by ID in order and
 * either constructs the binding or throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.doikki.videoplayer.player.VideoView;

import ui.R;

/**
 * View binding for {@link ui.R.layout#activity_video_play}.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView ivBackNav;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final ProgressBar pbDowning;

    @NonNull
    public final ProgressBar pbProgress;

    /**
     * Player view from R.id.video; the view at that ID must be a xyz.doikki VideoView or a
     * subclass, as any other class fails the assignment in bind.
     */
    @NonNull
    public final VideoView video;

    public ActivityVideoPlayBinding(@NonNull RelativeLayout root,
                                    @NonNull ImageView ivBackNav,
                                    @NonNull ImageView ivStart,
                                    @NonNull ProgressBar pbDowning,
                                    @NonNull ProgressBar pbProgress,
                                    @NonNull VideoView video) {
        this.root = root;
        this.ivBackNav = ivBackNav;
        this.ivStart = ivStart;
        this.pbDowning = pbDowning;
        this.pbProgress = pbProgress;
        this.video = video;
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Parent only supplies layout params here; attaching, when requested, happens on the next
        // lines, and attachToParent true with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up iv_back_nav, iv_start, pb_downing, pb_progress and video in that order; id holds
     * the current one, so if pb_downing is missing the search stops there and the message names
     * pb_downing without checking pb_progress.
     */
    @NonNull
    public static ActivityVideoPlayBinding bind(@NonNull View root) {
        int id;

        missingId:
        {
            id = R.id.iv_back_nav;
            ImageView ivBackNav = ViewBindings.findChildViewById(root, id);
            if (ivBackNav == null) {
                break missingId;
            }

            id = R.id.iv_start;
            ImageView ivStart = ViewBindings.findChildViewById(root, id);
            if (ivStart == null) {
                break missingId;
            }

            id = R.id.pb_downing;
            ProgressBar pbDowning = ViewBindings.findChildViewById(root, id);
            if (pbDowning == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(root, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.video;
            VideoView video = ViewBindings.findChildViewById(root, id);
            if (video == null) {
                break missingId;
            }

            // Root must be a RelativeLayout; any other root class makes this cast throw
            // ClassCastException even after all children were found.
            return new ActivityVideoPlayBinding((RelativeLayout) root, ivBackNav, ivStart,
                    pbDowning, pbProgress, video);
        }

        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same root as getRoot, typed as RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
