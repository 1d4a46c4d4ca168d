/*
 * Binds the fg_relation layout: a LinearLayout root with an EditText, a LinearLayout, a
 * RecyclerView and two included sub-layouts. Each sub-layout is wrapped in its own binding type,
 * so its views are reached through a nested binding. inflate and inflateAttach inflate the layout
 * and delegate to bind, which resolves the children in order. bind calls each nested class's bind
 * before moving on to the next lookup, and throws, naming the id, when a child is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class RelationBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    /**
     * A nested binding built by CommonDialogBinding.bind over the view with id ll_load. Its own
     * fields give access to that sub-layout's views.
     */
    @NonNull
    public final CommonDialogBinding loadLayout;

    /**
     * A nested binding built by NetworkLayoutBinding.bind over the view with id ll_network.
     */
    @NonNull
    public final NetworkLayoutBinding networkLayout;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final RecyclerView followList;

    /**
     * The parameters follow the layout ids, while the fields use other names: etSearch becomes
     * searchInput, llLoad loadLayout, llNetwork networkLayout, llSearch searchLayout and rvFollow
     * followList.
     */
    public RelationBinding2(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull CommonDialogBinding llLoad, @NonNull NetworkLayoutBinding llNetwork,
            @NonNull LinearLayout llSearch, @NonNull RecyclerView rvFollow) {
        this.rootView = rootView;
        this.searchInput = etSearch;
        this.loadLayout = llLoad;
        this.networkLayout = llNetwork;
        this.searchLayout = llSearch;
        this.followList = rvFollow;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RelationBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static RelationBinding2 inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the addView call below does the attaching and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fg_relation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelationBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ll_load;
            // Looked up as a plain View because the typed wrapper comes from the nested bind call
            // that follows, not from a cast.
            View llLoad = ViewBindings.findChildViewById(rootView, id);
            if (llLoad == null) {
                break missingId;
            }
            // Runs before the ll_network lookup, so anything CommonDialogBinding.bind throws
            // surfaces here, ahead of any check on the later ids.
            CommonDialogBinding binding_llLoad = CommonDialogBinding.bind(llLoad);

            id = R.id.ll_network;
            View llNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llNetwork == null) {
                break missingId;
            }
            // Same pattern as ll_load: the view must first be found under ll_network, and only
            // then is it wrapped by NetworkLayoutBinding.bind.
            NetworkLayoutBinding binding_llNetwork = NetworkLayoutBinding.bind(llNetwork);

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.rv_follow;
            RecyclerView rvFollow = ViewBindings.findChildViewById(rootView, id);
            if (rvFollow == null) {
                break missingId;
            }

            return new RelationBinding2((LinearLayout) rootView, etSearch, binding_llLoad,
                    binding_llNetwork, llSearch, rvFollow);
        }
        // Reports only ids tested in this method. For example, a missing rv_follow gives a message
        // ending in ":id/rv_follow".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
