/*
 * Binds the layout_video_float_window layout to a LinearLayout root and one FrameLayout child.
 * Either inflate overload creates the layout and hands its root to bind. bind looks up only the
 * FrameLayout by id and reuses the root as the container field, so the single possible
 * missing-view error names fl_float_window_video.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class VideoFloatWindowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout floatWindow;

    @NonNull
    public final LinearLayout container;

    public VideoFloatWindowBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout floatWindow, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.floatWindow = floatWindow;
        this.container = container;
    }

    /**
     * Same object as getRoot and as container, typed as LinearLayout.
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
    public static VideoFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams while attaching is left to the next step, which calls
        // addView on parent and so requires it to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_video_float_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFloatWindowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_float_window_video;
            // This is the only id lookup in bind; a null here is the only path to the
            // NullPointerException below.
            FrameLayout floatWindow = ViewBindings.findChildViewById(rootView, id);
            if (floatWindow == null) {
                break missingId;
            }

            // The root layout itself also serves as the container
            LinearLayout container = (LinearLayout) rootView;
            // rootView and container are passed as the same object, so the instance holds two
            // fields that always point to one view.
            return new VideoFloatWindowBinding((LinearLayout) rootView, floatWindow, container);
        }
        // Only reached when fl_float_window_video is absent, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
