/*
 * Binds the item_contact layout, whose LinearLayout root holds eight required children. The
 * inflate overloads create the tree and delegate to bind. bind finds each child by ID, stopping at
 * the first one that is absent, and either returns a fully populated instance or throws an
 * exception naming that ID. Fields are final, so one instance stays tied to the tree it was built
 * from.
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

public final class ItemContact implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final LinearLayout llOnline;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvMsgNum;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Assigns the views unchanged, with no checks; bind is the path that guarantees none is null.
     */
    public ItemContact(@NonNull LinearLayout rootLayout, @NonNull ImageView ivCountry,
                       @NonNull ImageView ivHead, @NonNull ImageView ivLevel,
                       @NonNull LinearLayout llOnline, @NonNull TextView tvContent,
                       @NonNull TextView tvMsgNum, @NonNull TextView tvName,
                       @NonNull TextView tvTime) {
        this.rootLayout = rootLayout;
        this.ivCountry = ivCountry;
        this.ivHead = ivHead;
        this.ivLevel = ivLevel;
        this.llOnline = llOnline;
        this.tvContent = tvContent;
        this.tvMsgNum = tvMsgNum;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    /**
     * Returns the root LinearLayout, the same view passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemContact inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and carries no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContact inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // The inflater is told not to attach, and attachment happens in the next step only on
        // request. That step requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContact bind(@NonNull View rootView) {
        // Records the ID of the current lookup so the error path can name whichever view broke
        // out.
        int id;
        missingId: {
            // Order matters only for reporting. With both iv_head and tv_time missing, the check
            // on iv_head fails first and is the one named.
            id = R.id.iv_country;
            ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.ll_online;
            LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
            if (llOnline == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_msg_num;
            TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of item_contact is not a LinearLayout.
            return new ItemContact((LinearLayout) rootView, ivCountry, ivHead, ivLevel, llOnline,
                    tvContent, tvMsgNum, tvName, tvTime);
        }
        // getResourceName turns the numeric ID into a readable resource name for the message. It
        // would itself throw Resources.NotFoundException for an ID unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
