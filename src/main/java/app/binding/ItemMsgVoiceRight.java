/*
 * Binds the item_msg_voice_right layout: a LinearLayout root with seven directly bound children,
 * plus a nested binding built from the view with ID layout_status. The inflate overloads create
 * the tree and pass its root to bind. bind finds each child in order, wraps layout_status with
 * MsgStatusBinding.bind as soon as it is found, and continues with the rest. The first missing ID
 * stops the process and is reported in the thrown exception.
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

public final class ItemMsgVoiceRight implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivHeadRight;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivVoice;

    /**
     * Holds a binding object rather than a raw view, so the status layout's own children are
     * reached through it.
     */
    @NonNull
    public final MsgStatusBinding layoutStatus;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llVoice;

    @NonNull
    public final TextView tvLength;

    @NonNull
    public final TextView tvTime;

    /**
     * Stores the views and the nested binding exactly as given; bind is the path that checks them
     * first.
     */
    public ItemMsgVoiceRight(@NonNull LinearLayout rootLayout, @NonNull ImageView ivHeadRight,
                             @NonNull ImageView ivVip, @NonNull ImageView ivVoice,
                             @NonNull MsgStatusBinding layoutStatus, @NonNull LinearLayout llContent,
                             @NonNull LinearLayout llVoice, @NonNull TextView tvLength,
                             @NonNull TextView tvTime) {
        this.rootLayout = rootLayout;
        this.ivHeadRight = ivHeadRight;
        this.ivVip = ivVip;
        this.ivVoice = ivVoice;
        this.layoutStatus = layoutStatus;
        this.llContent = llContent;
        this.llVoice = llVoice;
        this.tvLength = tvLength;
        this.tvTime = tvTime;
    }

    /**
     * Returns the root LinearLayout, not the nested status layout's root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemMsgVoiceRight inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgVoiceRight inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater does not attach; the addView below does, but only when asked, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_msg_voice_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgVoiceRight bind(@NonNull View rootView) {
        // Records the current lookup's ID so the error path can name the view that was not found.
        int id;
        missingId: {
            id = R.id.iv_head_right;
            ImageView ivHeadRight = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadRight == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.layout_status;
            // Found as a plain View because it is handed to MsgStatusBinding.bind rather than
            // stored directly.
            View layoutStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatus == null) {
                break missingId;
            }
            // The nested binding is built before the later lookups run. Whatever
            // MsgStatusBinding.bind does with this view therefore happens before ll_content and
            // the views after it are checked.
            MsgStatusBinding binding_layoutStatus = MsgStatusBinding.bind(layoutStatus);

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

            // The cast requires item_msg_voice_right to be rooted in a LinearLayout, or it throws
            // ClassCastException.
            return new ItemMsgVoiceRight((LinearLayout) rootView, ivHeadRight, ivVip, ivVoice,
                    binding_layoutStatus, llContent, llVoice, tvLength, tvTime);
        }
        // Example: if ll_content is missing, id is R.id.ll_content at the break, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
