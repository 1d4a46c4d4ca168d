/*
 * Binds the item_rv_ask_gift layout: a LinearLayout root with one ImageView and three TextViews,
 * all required. inflate builds the tree and passes its root to bind. bind looks up the four
 * children in order and either returns the binding or throws an exception naming the first one
 * missing.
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

public final class ItemRvAskGift implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final TextView tvDiamondsNum;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvSendGift;

    /**
     * Stores the given views; bind is what guarantees none is null.
     */
    public ItemRvAskGift(@NonNull LinearLayout rootLayout, @NonNull ImageView ivGift,
                         @NonNull TextView tvDiamondsNum, @NonNull TextView tvGiftName,
                         @NonNull TextView tvSendGift) {
        this.rootLayout = rootLayout;
        this.ivGift = ivGift;
        this.tvDiamondsNum = tvDiamondsNum;
        this.tvGiftName = tvGiftName;
        this.tvSendGift = tvSendGift;
    }

    /**
     * Returns the outer LinearLayout that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRvAskGift inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRvAskGift inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Attachment is left to the addView below, which runs only when requested and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_rv_ask_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvAskGift bind(@NonNull View rootView) {
        // Tracks the current lookup's ID for the error message.
        int id;
        missingId: {
            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.tv_DiamondsNum;
            TextView tvDiamondsNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDiamondsNum == null) {
                break missingId;
            }

            // Example: if tv_giftName is missing, iv_gift and tv_DiamondsNum have already been
            // found. The break then leaves id at R.id.tv_giftName, and that is the name reported.
            id = R.id.tv_giftName;
            TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.tv_sendGift;
            TextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
            if (tvSendGift == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemRvAskGift((LinearLayout) rootView, ivGift, tvDiamondsNum, tvGiftName,
                    tvSendGift);
        }
        // The message uses the resource name of the failing ID, not its numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
