/*
 * Binds the activity_payment_history layout, whose RelativeLayout root holds a back ImageView, a
 * title RelativeLayout, a RecyclerView, a MiloRefreshLayout and a contact TextView. The static
 * factories inflate the layout and delegate to bind, which finds each child by id, stops at the
 * first one that is missing and otherwise builds an instance with every field set. Several field
 * names differ from the layout ids they come from, so tracing a view back to the layout means
 * following the constructor's assignments.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;

public final class PaymentHistoryBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Filled from the view with id iv_backUp, passed in as the constructor parameter backUp.
     */
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout rltTitle;

    /**
     * Filled from rv_payment_history through the constructor parameter rvPaymentHistory.
     */
    @NonNull
    public final RecyclerView historyList;

    /**
     * Filled from swipe_refresh_layout through the constructor parameter swipeRefreshLayout.
     */
    @NonNull
    public final MiloRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvContactUs;

    /**
     * The parameter names follow the layout ids, while the fields use other names. The parameters
     * are positional, so swapping two arguments of the same type, such as the root and rltTitle,
     * compiles without error.
     */
    public PaymentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backUp,
            @NonNull RelativeLayout rltTitle, @NonNull RecyclerView rvPaymentHistory,
            @NonNull MiloRefreshLayout swipeRefreshLayout, @NonNull TextView tvContactUs) {
        this.rootView = rootView;
        this.backButton = backUp;
        this.rltTitle = rltTitle;
        this.historyList = rvPaymentHistory;
        this.refreshLayout = swipeRefreshLayout;
        this.tvContactUs = tvContactUs;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static PaymentHistoryBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so that the addView call below decides attachment. A null
        // parent is acceptable only when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The five lookups run in a fixed order: iv_backUp, rlt_title, rv_payment_history,
            // swipe_refresh_layout, tv_contact_us. The first one missing ends the block, and its
            // id is the one reported.
            id = R.id.iv_backUp;
            ImageView backUp = ViewBindings.findChildViewById(rootView, id);
            if (backUp == null) {
                break missingId;
            }

            id = R.id.rlt_title;
            RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
            if (rltTitle == null) {
                break missingId;
            }

            id = R.id.rv_payment_history;
            RecyclerView rvPaymentHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentHistory == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            // The generic result is cast to MiloRefreshLayout at this assignment, so a view of a
            // different class under this id throws ClassCastException instead of the missing-view
            // exception.
            MiloRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_contact_us;
            TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
            if (tvContactUs == null) {
                break missingId;
            }

            return new PaymentHistoryBinding((RelativeLayout) rootView, backUp, rltTitle,
                    rvPaymentHistory, swipeRefreshLayout, tvContactUs);
        }
        // Builds the message from the failed id's resource name. For example, a layout lacking
        // tv_contact_us produces a message ending in ":id/tv_contact_us".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
