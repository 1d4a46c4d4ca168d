/*
 * Gives typed access to the views of the item_call_msg layout, so callers can reach each one
 * without looking it up again. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up the nine required children by ID in a fixed order and builds an instance only when
 * every one is found; otherwise it throws. All fields are final and set once by the constructor,
 * so an instance always refers to a single inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class ItemCallMsg implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout llContentPrompt;

    @NonNull
    public final ImageView ivTranslateBtn;

    @NonNull
    public final ProgressBar pbTranslateLoading;

    @NonNull
    public final TextView tvLine;

    @NonNull
    public final TextView tvMsgContent;

    @NonNull
    public final TextView tvMsgTranslateContent;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvNicknameDot;

    @NonNull
    public final TextView tvPrompt;

    /**
     * Stores the views exactly as given. bind checks each one for null before calling this, but a
     * direct caller must supply matching, non-null views itself.
     */
    public ItemCallMsg(@NonNull LinearLayout rootLayout, @NonNull LinearLayout llContentPrompt,
                       @NonNull ImageView ivTranslateBtn, @NonNull ProgressBar pbTranslateLoading,
                       @NonNull TextView tvLine, @NonNull TextView tvMsgContent,
                       @NonNull TextView tvMsgTranslateContent, @NonNull TextView tvNickname,
                       @NonNull TextView tvNicknameDot, @NonNull TextView tvPrompt) {
        this.rootLayout = rootLayout;
        this.llContentPrompt = llContentPrompt;
        this.ivTranslateBtn = ivTranslateBtn;
        this.pbTranslateLoading = pbTranslateLoading;
        this.tvLine = tvLine;
        this.tvMsgContent = tvMsgContent;
        this.tvMsgTranslateContent = tvMsgTranslateContent;
        this.tvNickname = tvNickname;
        this.tvNicknameDot = tvNicknameDot;
        this.tvPrompt = tvPrompt;
    }

    /**
     * Returns the outer LinearLayout that bind received, which is the view to attach to a parent
     * or display.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCallMsg inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is inflated detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallMsg inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater size the root's layout
        // params for that parent without adding it. The addView below does the attaching, so
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_call_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallMsg bind(@NonNull View rootView) {
        // After a break, id still holds the ID of the last lookup, which is the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this block to the error path, so only a complete set of
        // views reaches the return.
        missingId: {
            id = R.id.ll_content_prompt;
            LinearLayout llContentPrompt = ViewBindings.findChildViewById(rootView, id);
            if (llContentPrompt == null) {
                break missingId;
            }

            id = R.id.translate_btn;
            ImageView ivTranslateBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivTranslateBtn == null) {
                break missingId;
            }

            id = R.id.translate_loading;
            ProgressBar pbTranslateLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbTranslateLoading == null) {
                break missingId;
            }

            id = R.id.tv_line;
            TextView tvLine = ViewBindings.findChildViewById(rootView, id);
            if (tvLine == null) {
                break missingId;
            }

            id = R.id.tv_msg_content;
            TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgContent == null) {
                break missingId;
            }

            id = R.id.tv_msg_translate_content;
            TextView tvMsgTranslateContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgTranslateContent == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_nickname_dot;
            TextView tvNicknameDot = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameDot == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemCallMsg((LinearLayout) rootView, llContentPrompt, ivTranslateBtn,
                    pbTranslateLoading, tvLine, tvMsgContent, tvMsgTranslateContent, tvNickname,
                    tvNicknameDot, tvPrompt);
        }
        // Example: if tv_line is absent, the block exits with id equal to R.id.tv_line, and the
        // message carries that ID's full resource name. Lookups run in the written order, so only
        // the first missing view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
