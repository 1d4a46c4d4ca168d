/*
 * Binds the item_msg_gift_right layout, giving typed access to a gift image, three text views, a
 * content container and an included status block wrapped in its own MsgStatusBinding. Both inflate
 * overloads produce the root and call bind, which checks six child IDs in order and builds the
 * binding only if all are found. The included status view is bound as soon as it is located,
 * before the remaining IDs are checked. The first missing ID is reported by resource name in a
 * NullPointerException.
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

public final class ItemMsgGiftRightBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout root;
    
    @NonNull
    public final LinearLayout contentLayout;
    
    @NonNull
    public final TextView desText;
    
    /**
     * Bound from R.id.iv_image_gift.
     */
    @NonNull
    public final ImageView giftImage;
    
    /**
     * Bound from the layout_status include, so its children are resolved through
     * MsgStatusBinding rather than this class.
     */
    @NonNull
    public final MsgStatusBinding layoutStatus;
    
    /**
     * Bound from R.id.tv_gaveGift.
     */
    @NonNull
    public final TextView gaveGiftText;
    
    @NonNull
    public final TextView timeText;
    
    /**
     * Parameter order differs from field order, and bind must pass arguments in this order;
     * desText, gaveGiftText and timeText share a type, so swapping them compiles but binds the
     * wrong views.
     */
    public ItemMsgGiftRightBinding(@NonNull LinearLayout root, @NonNull ImageView giftImage, @NonNull MsgStatusBinding layoutStatus, @NonNull LinearLayout contentLayout, @NonNull TextView desText, @NonNull TextView gaveGiftText, @NonNull TextView timeText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.desText = desText;
        this.giftImage = giftImage;
        this.layoutStatus = layoutStatus;
        this.gaveGiftText = gaveGiftText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMsgGiftRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgGiftRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_msg_gift_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgGiftRightBinding bind(@NonNull View rootView) {
        int id;
        missingId: 
            {
                id = R.id.iv_image_gift;
                ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
                if (ivGift == null) break missingId;
                
                id = R.id.layout_status;
                // Looked up as a plain View because typing the included root is left to
                // MsgStatusBinding.bind, which receives it next.
                View layoutStatus = ViewBindings.findChildViewById(rootView, id);
                if (layoutStatus == null) break missingId;
                // Runs before ll_content and the later IDs are checked, so any exception from it
                // surfaces before a later missing ID would be reported.
                MsgStatusBinding binding_layoutStatus = MsgStatusBinding.bind(layoutStatus);
                
                id = R.id.ll_content;
                LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
                if (llContent == null) break missingId;
                
                id = R.id.tv_des;
                TextView desText = ViewBindings.findChildViewById(rootView, id);
                if (desText == null) break missingId;
                
                id = R.id.tv_gaveGift;
                TextView tvGaveGift = ViewBindings.findChildViewById(rootView, id);
                if (tvGaveGift == null) break missingId;
                
                id = R.id.tv_time;
                TextView timeText = ViewBindings.findChildViewById(rootView, id);
                if (timeText == null) break missingId;
                
                // rootView is cast to LinearLayout without a check; another root type throws
                // ClassCastException.
                return new ItemMsgGiftRightBinding((LinearLayout) rootView, ivGift, binding_layoutStatus, llContent, desText, tvGaveGift, timeText);
            }
        
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
