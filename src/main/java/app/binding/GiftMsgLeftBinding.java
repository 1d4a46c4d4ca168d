/*
 * Binds the item_msg_gift_left layout's root and five child views to typed final fields. The
 * inflate overloads create the layout and pass its root to bind. bind finds the children by id in
 * a fixed order, casts the root to LinearLayout, and builds the object only when all five are
 * present. A missing child stops binding with a NullPointerException naming that id.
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

public final class GiftMsgLeftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView gaveGiftText;

    @NonNull
    public final TextView timeText;

    public GiftMsgLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftImage,
            @NonNull LinearLayout content, @NonNull TextView description,
            @NonNull TextView gaveGiftText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.giftImage = giftImage;
        this.content = content;
        this.description = description;
        this.gaveGiftText = gaveGiftText;
        this.timeText = timeText;
    }

    /**
     * Same object as getRoot, typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams here but the root is not attached by the inflater;
        // attaching, when asked, happens only in the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_msg_gift_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, or the cast before the return throws ClassCastException
     * even if every child was found.
     */
    @NonNull
    public static GiftMsgLeftBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still holding the id that failed, so
        // only the statements after the block run on failure.
        missingId: {
            id = R.id.iv_image_gift;
            ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tv_gaveGift;
            TextView gaveGiftText = ViewBindings.findChildViewById(rootView, id);
            if (gaveGiftText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The fields gaveGiftText and description come from ids tv_gaveGift and tv_des, so
            // field names and layout ids do not match one to one.
            return new GiftMsgLeftBinding((LinearLayout) rootView, giftImage, content, description, gaveGiftText, timeText);
        }
        // Turns the failed int id into its resource name so the exception message shows something
        // like id/tv_time instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
