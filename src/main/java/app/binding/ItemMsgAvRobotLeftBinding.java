/*
 * Binds the item_msg_av_robot_left layout's root and eight child views to typed final fields.
 * Either inflate overload creates the layout and hands its root to bind. bind looks up the
 * children by id in a fixed order and builds the object only if all eight exist, casting the root
 * to LinearLayout. The first missing id stops binding with a NullPointerException that carries the
 * id's resource name.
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

public final class ItemMsgAvRobotLeftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from id iv_av_type; the lookup only requires an ImageView, not any particular image.
     */
    @NonNull
    public final ImageView avType;

    @NonNull
    public final ImageView head;

    /**
     * Bound from id ll_av_talk, while content below comes from ll_content, so two LinearLayout
     * fields sit inside the root.
     */
    @NonNull
    public final LinearLayout avTalk;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvRobotDeputy;

    @NonNull
    public final TextView tvRobotTitle;

    @NonNull
    public final TextView tvTime;

    public ItemMsgAvRobotLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView avType,
            @NonNull ImageView head, @NonNull LinearLayout avTalk, @NonNull LinearLayout content,
            @NonNull TextView tvContent, @NonNull TextView tvRobotDeputy,
            @NonNull TextView tvRobotTitle, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.avType = avType;
        this.head = head;
        this.avTalk = avTalk;
        this.content = content;
        this.tvContent = tvContent;
        this.tvRobotDeputy = tvRobotDeputy;
        this.tvRobotTitle = tvRobotTitle;
        this.tvTime = tvTime;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout.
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
    public static ItemMsgAvRobotLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no container LayoutParams and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgAvRobotLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false lets the parent shape LayoutParams while this
        // method decides about attaching; attachToParent true with a null parent throws
        // NullPointerException on addView.
        View root = inflater.inflate(R.layout.item_msg_av_robot_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run against the given root only, so ids such as ll_content or tv_time that also
     * appear in other layouts resolve to this layout's views.
     */
    @NonNull
    public static ItemMsgAvRobotLeftBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so on a break it holds the id that returned null.
        missingId: {
            id = R.id.iv_av_type;
            ImageView avType = ViewBindings.findChildViewById(rootView, id);
            if (avType == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            id = R.id.ll_av_talk;
            LinearLayout avTalk = ViewBindings.findChildViewById(rootView, id);
            if (avTalk == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_robot_deputy;
            TextView tvRobotDeputy = ViewBindings.findChildViewById(rootView, id);
            if (tvRobotDeputy == null) {
                break missingId;
            }

            id = R.id.tv_robot_title;
            TextView tvRobotTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRobotTitle == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only after all eight lookups return non-null; the cast of the root throws
            // ClassCastException if the root is not a LinearLayout.
            return new ItemMsgAvRobotLeftBinding((LinearLayout) rootView, avType, head, avTalk, content, tvContent, tvRobotDeputy, tvRobotTitle, tvTime);
        }
        // Gives the exception message a readable name, for example one ending in id/tv_robot_title
        // when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
