/*
 * Gives typed access to the views of the item_msg_text_left layout: a LinearLayout root with a
 * head image, a plain View under R.id.line, a content container, a translate button with its
 * progress bar and three text views. bind looks up eight IDs in order and either constructs the
 * binding or throws a NullPointerException naming the first absent ID. The inflate overloads
 * create the layout and route through bind.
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

/**
 * View binding for {@link ui.R.layout#item_msg_text_left}.
 */
public final class ItemMsgTextLeftBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivHead;

    /**
     * Typed only as View, so bind accepts a view of any class at R.id.line and this lookup can
     * fail only when the ID is absent.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final ImageView translateBtn;

    /**
     * ProgressBar from R.id.translate_loading, resolved separately from translateBtn, so either
     * one missing from the layout aborts bind.
     */
    @NonNull
    public final ProgressBar translateLoading;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContentTranslate;

    @NonNull
    public final TextView tvTime;

    public ItemMsgTextLeftBinding(@NonNull LinearLayout root,
                                  @NonNull ImageView ivHead,
                                  @NonNull View line,
                                  @NonNull LinearLayout llContent,
                                  @NonNull ImageView translateBtn,
                                  @NonNull ProgressBar translateLoading,
                                  @NonNull TextView tvContent,
                                  @NonNull TextView tvContentTranslate,
                                  @NonNull TextView tvTime) {
        this.root = root;
        this.ivHead = ivHead;
        this.line = line;
        this.llContent = llContent;
        this.translateBtn = translateBtn;
        this.translateLoading = translateLoading;
        this.tvContent = tvContent;
        this.tvContentTranslate = tvContentTranslate;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, otherwise addView throws; false lets parent
     * shape the root's layout params while the caller decides when to attach.
     */
    @NonNull
    public static ItemMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_msg_text_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgTextLeftBinding bind(@NonNull View root) {
        // Set before each lookup so that, after a break, it identifies the missing view: if
        // translate_btn were absent, id equals R.id.translate_btn and translate_loading,
        // tv_content, tv_content_translate and tv_time are never searched.
        int id;

        missingId:
        {
            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(root, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.line;
            // Assigned to a View, unlike the other lookups, whose assignments throw
            // ClassCastException when the found view has another class.
            View line = ViewBindings.findChildViewById(root, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(root, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.translate_btn;
            ImageView translateBtn = ViewBindings.findChildViewById(root, id);
            if (translateBtn == null) {
                break missingId;
            }

            id = R.id.translate_loading;
            ProgressBar translateLoading = ViewBindings.findChildViewById(root, id);
            if (translateLoading == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(root, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_content_translate;
            TextView tvContentTranslate = ViewBindings.findChildViewById(root, id);
            if (tvContentTranslate == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(root, id);
            if (tvTime == null) {
                break missingId;
            }

            // Root is cast to LinearLayout here; a root of any other class throws
            // ClassCastException even though every child was found.
            return new ItemMsgTextLeftBinding((LinearLayout) root, ivHead, line, llContent,
                    translateBtn, translateLoading, tvContent, tvContentTranslate, tvTime);
        }

        // getResourceName yields a package:type/entry name for the message and throws
        // Resources.NotFoundException itself if the ID is unknown to root's resources.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    /**
     * Same reference as getRoot, returned with its LinearLayout type.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
