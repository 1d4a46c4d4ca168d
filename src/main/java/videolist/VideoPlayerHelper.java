package videolist;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the shared player between list pages.
 */
public final class VideoPlayerHelper {

    private VideoPlayerHelper() {
    }

    /** Detaches view from its parent, if it has one, so it can be added to another page. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
