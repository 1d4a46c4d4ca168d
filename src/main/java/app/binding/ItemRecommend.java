/*
 * Binds the item_recommend layout, a LinearLayout root with seven required children. The inflate
 * overloads create the tree and delegate to bind. bind looks up each child by ID in a fixed order
 * and either returns a populated instance or throws, naming the first ID it could not find. The
 * fields are final, so each instance stays tied to one inflated tree.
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

public final class ItemRecommend implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivMsg;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final LinearLayout llOnline;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOnline;

    /**
     * Assigns the views with no checks; bind supplies them only after confirming each one is
     * non-null.
     */
    public ItemRecommend(@NonNull LinearLayout rootLayout, @NonNull ImageView ivAvatar,
                         @NonNull ImageView ivMsg, @NonNull ImageView ivOnline,
                         @NonNull ImageView ivVideo, @NonNull LinearLayout llOnline,
                         @NonNull TextView tvName, @NonNull TextView tvOnline) {
        this.rootLayout = rootLayout;
        this.ivAvatar = ivAvatar;
        this.ivMsg = ivMsg;
        this.ivOnline = ivOnline;
        this.ivVideo = ivVideo;
        this.llOnline = llOnline;
        this.tvName = tvName;
        this.tvOnline = tvOnline;
    }

    /**
     * Returns the root LinearLayout that bind was given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRecommend inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommend inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Layout params come from parent while attach stays false. The explicit addView then
        // attaches, so a null parent with attachToParent true throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommend bind(@NonNull View rootView) {
        // After a break, id still names the view whose lookup failed.
        int id;
        missingId: {
            // Checks run top to bottom. With iv_video and tv_name both absent, only iv_video is
            // reported, because its check comes first.
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_msg;
            ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivMsg == null) {
                break missingId;
            }

            id = R.id.iv_online;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.iv_video;
            ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.ll_online;
            LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
            if (llOnline == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_online;
            TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
            if (tvOnline == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
            return new ItemRecommend((LinearLayout) rootView, ivAvatar, ivMsg, ivOnline, ivVideo,
                    llOnline, tvName, tvOnline);
        }
        // Converts the failing ID to its resource name, so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
