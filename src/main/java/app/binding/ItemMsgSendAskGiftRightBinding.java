/*
 * Gives typed access to the views of the item_msg_send_ask_gift_right layout, whose LinearLayout
 * root holds a gift image, text views and an included status layout. bind resolves six IDs in
 * order, wraps the layout_status child in a MsgStatusBinding and builds the object. The first
 * missing ID aborts binding with a NullPointerException naming it. inflate creates the layout and
 * routes through bind, attaching to the parent only when asked.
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

/**
 * View binding for {@link ui.R.layout#item_msg_send_ask_gift_right}.
 */
public final class ItemMsgSendAskGiftRightBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivImageGift;

    /**
     * Binding for the included R.id.layout_status view; its own children are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final MsgStatusBinding layoutStatus;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvGaveGift;

    @NonNull
    public final TextView tvTime;

    public ItemMsgSendAskGiftRightBinding(@NonNull LinearLayout root,
                                          @NonNull ImageView ivImageGift,
                                          @NonNull MsgStatusBinding layoutStatus,
                                          @NonNull LinearLayout llContent,
                                          @NonNull TextView tvDes,
                                          @NonNull TextView tvGaveGift,
                                          @NonNull TextView tvTime) {
        this.root = root;
        this.ivImageGift = ivImageGift;
        this.layoutStatus = layoutStatus;
        this.llContent = llContent;
        this.tvDes = tvDes;
        this.tvGaveGift = tvGaveGift;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemMsgSendAskGiftRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true with a null parent makes addView throw; with false, parent only shapes the
     * root's layout params and the caller attaches the root later.
     */
    @NonNull
    public static ItemMsgSendAskGiftRightBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_msg_send_ask_gift_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgSendAskGiftRightBinding bind(@NonNull View root) {
        int id;

        missingId:
        {
            id = R.id.iv_image_gift;
            ImageView ivImageGift = ViewBindings.findChildViewById(root, id);
            if (ivImageGift == null) {
                break missingId;
            }

            id = R.id.layout_status;
            // Found as a plain View because only its nested binding needs the concrete contents.
            View layoutStatus = ViewBindings.findChildViewById(root, id);
            if (layoutStatus == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null; any
            // exception it throws propagates out of this method.
            MsgStatusBinding binding_layoutStatus = MsgStatusBinding.bind(layoutStatus);

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(root, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(root, id);
            if (tvDes == null) {
                break missingId;
            }

            // The resource name here is in mixed case, tv_gaveGift, so the layout's ID and this
            // lookup must keep exactly the same spelling.
            id = R.id.tv_gaveGift;
            TextView tvGaveGift = ViewBindings.findChildViewById(root, id);
            if (tvGaveGift == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(root, id);
            if (tvTime == null) {
                break missingId;
            }

            // Argument order must follow the constructor: tvDes, tvGaveGift and tvTime share a
            // type, so swapping them would compile yet bind the wrong text views.
            return new ItemMsgSendAskGiftRightBinding((LinearLayout) root, ivImageGift, binding_layoutStatus, llContent, tvDes, tvGaveGift, tvTime);
        }

        // getResourceName converts the ID held at the break into a readable package:type/entry
        // name for the exception message.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
