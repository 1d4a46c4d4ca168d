/*
 * Binds the item_quick_text layout, whose root is itself a TextView with no child lookups. inflate
 * builds the view and bind wraps it. Both fields refer to the same TextView instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ui.R;

public final class ItemQuickText implements ViewBinding {
    @NonNull
    public final TextView rootTextView;

    @NonNull
    public final TextView textView;

    public ItemQuickText(@NonNull TextView rootTextView, @NonNull TextView textView) {
        this.rootTextView = rootTextView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootTextView;
    }

    @NonNull
    public static ItemQuickText inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuickText inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // If attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_quick_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuickText bind(@NonNull View rootView) {
        // Rejects a null root explicitly, throwing a NullPointerException whose message is
        // "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast to TextView, so any other view type throws ClassCastException. The same
        // object is then passed as both the root and textView.
        TextView textView = (TextView) rootView;
        return new ItemQuickText((TextView) rootView, textView);
    }
}
