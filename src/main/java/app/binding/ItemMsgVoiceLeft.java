/*
 * Binds the item_msg_voice_left layout, a LinearLayout root with six required children. The
 * inflate overloads create the tree and delegate to bind. bind looks up each child in turn and
 * stops at the first absent one, throwing an exception that names it; only when all six are found
 * does it build the instance. The final fields then point at that one tree for the binding's
 * lifetime.
 */
package app.binding;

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
import ui.R;

public final class ItemMsgVoiceLeft implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivVoice;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llVoice;

    @NonNull
    public final TextView tvLength;

    @NonNull
    public final TextView tvTime;

    /**
     * Takes the views as already found; no null or type checks happen here.
     */
    public ItemMsgVoiceLeft(@NonNull LinearLayout rootLayout, @NonNull ImageView ivHead,
                            @NonNull ImageView ivVoice, @NonNull LinearLayout llContent, @NonNull LinearLayout llVoice,
                            @NonNull TextView tvLength, @NonNull TextView tvTime) {
        this.rootLayout = rootLayout;
        this.ivHead = ivHead;
        this.ivVoice = ivVoice;
        this.llContent = llContent;
        this.llVoice = llVoice;
        this.tvLength = tvLength;
        this.tvTime = tvTime;
    }

    /**
     * Returns the outer LinearLayout of the layout, the same view that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemMsgVoiceLeft inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgVoiceLeft inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing parent lets the inflater build suitable layout params while attach stays false.
        // The addView below then attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_msg_voice_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgVoiceLeft bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it identifies the missing view for the
        // message.
        int id;
        missingId: {
            // Lookups run in the written order. If both ll_voice and tv_length are missing, the
            // error names ll_voice, because that check comes first.
            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_voice;
            LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
            if (llVoice == null) {
                break missingId;
            }

            id = R.id.tv_length;
            TextView tvLength = ViewBindings.findChildViewById(rootView, id);
            if (tvLength == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemMsgVoiceLeft((LinearLayout) rootView, ivHead, ivVoice, llContent, llVoice,
                    tvLength, tvTime);
        }
        // The exception reports the resource name, not the raw number, so the message shows which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
