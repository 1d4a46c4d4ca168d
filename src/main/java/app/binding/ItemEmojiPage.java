/*
 * Binds the item_emoji_page layout, a LinearLayout root holding one RecyclerView. inflate creates
 * the tree and calls bind. bind requires the RecyclerView to be present and otherwise throws with
 * its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class ItemEmojiPage implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the root and its RecyclerView without validation; bind is what ensures both exist.
     */
    public ItemEmojiPage(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemEmojiPage inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmojiPage inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Attaching is done by the explicit addView, not by the inflater, so a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_emoji_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmojiPage bind(@NonNull View rootView) {
        int id;
        // Failure of the single lookup skips the return and falls through to the exception, with
        // id left at R.id.recyclerView.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting the root assumes item_emoji_page is rooted in a LinearLayout; otherwise this
            // throws ClassCastException.
            return new ItemEmojiPage((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
