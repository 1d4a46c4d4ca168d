/*
 * Binds the widget_emoji layout: a ViewPager from emoji_pager and a RecyclerView from
 * rv_bottom_dot_indicator under a LinearLayout root. inflate creates the layout and hands it to
 * bind, which requires both child IDs and throws a NullPointerException naming the first one
 * missing.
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
import androidx.viewpager.widget.ViewPager;

import ui.R;

public final class WidgetEmojiBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout root;
    
    @NonNull
    public final RecyclerView bottomDotIndicator;
    
    @NonNull
    public final ViewPager emojiPager;
    
    /**
     * The pager comes before the indicator here although the fields are declared in the opposite
     * order; their types differ, so a swapped call fails to compile.
     */
    public WidgetEmojiBinding(@NonNull LinearLayout root, @NonNull ViewPager emojiPager, @NonNull RecyclerView bottomDotIndicator) {
        this.root = root;
        this.bottomDotIndicator = bottomDotIndicator;
        this.emojiPager = emojiPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetEmojiBinding bind(@NonNull View rootView) {
        int id;
        // The pager is checked first, so a layout missing both IDs reports emoji_pager.
        missingId: 
            {
                id = R.id.emoji_pager;
                ViewPager emojiPager = ViewBindings.findChildViewById(rootView, id);
                if (emojiPager == null) break missingId;
                
                id = R.id.rv_bottom_dot_indicator;
                RecyclerView rvBottomDotIndicator = ViewBindings.findChildViewById(rootView, id);
                if (rvBottomDotIndicator == null) break missingId;
                
                // Casts rootView to LinearLayout without a check; another root type throws
                // ClassCastException.
                return new WidgetEmojiBinding((LinearLayout) rootView, emojiPager, rvBottomDotIndicator);
            }
        
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
