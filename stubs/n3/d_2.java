package n3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Stand-in for androidx.viewbinding.ViewBindings under the renamed name n3.d_2; a is
 * findChildViewById.
 */
public final class d_2 {

    /**
     * findChildViewById: the first child view of rootView (not rootView itself) with that id.
     */
    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
