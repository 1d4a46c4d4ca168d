/*
 * Lists the user's relations of one type, passed as a fragment argument, and lets the user follow
 * or unfollow each entry, search the list and open a profile. onViewCreated wires the views, then
 * asks the presenter for the whole list in a single page; results come back through
 * onRelationLoaded or onRequestFailed. The loaded list is kept in relationList, which the text
 * filter searches and which follow, unfollow and relation events change in place before refreshing
 * the adapter. Follow and unfollow requests are tagged with the fragment's toString() so onDestroy
 * can remove them from RequestManager.
 */
package app.relation2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseMvpFragment;
import app.binding2.RelationBinding2;
import app.common.RequestManager;
import app.core.ToastUtils;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model3.ApiResponse;
import app.mvp.RelationContract;
import app.mvp.RelationPresenterImpl;
import app.ui.adapter2.RelationAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, RelationContract.RelationPresenter> implements RelationContract.RelationView, Filterable {
    public static final String KEY_RELATION_TYPE = "key_relation_type";
    /**
     * Holds the full unfiltered list from the last successful load; it stays null until then, and
     * while it is null the event handler skips its work and the filter returns empty results.
     */
    public List<Message2> relationList;
    public RelationFilter filter;
    public String relationType;

    public final int startPage = 1;
    /**
     * With page 1 and a limit of Integer.MAX_VALUE the whole list arrives in one response, so
     * searching works locally over every entry without paging.
     */
    public final int pageLimit = Integer.MAX_VALUE;

    public RelationAdapter adapter;

    /**
     * The type string decides the search hint and whether the search bar shows; it is read back in
     * onViewCreated.
     */
    public static RelationFragment newInstance(String type) {
        RelationFragment fragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RELATION_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onRetryClick(View v) {
        loadRelationList();
    }

    /**
     * Item child clicks apply only to the ids registered with adapter.addChildClickViewIds. Other child views are
     * ignored.
     */
    private void onFollowButtonClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // this.adapter is used instead of the parameter to get a typed Message2; a tap on
        // tv_follow follows and a tap on tv_unfollow unfollows the user at that position.
        if (view.getId() == R.id.tv_follow) {
            follow(this.adapter.getItem(position));
        } else if (view.getId() == R.id.tv_unfollow) {
            unfollow(this.adapter.getItem(position));

        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the profile identified by the entry's body field.
        PersonalInfoActivity.start(getActivity(), this.adapter.getItem(position).body);
    }

    @Override
    public void onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = RelationBinding2.inflateAttach(inflater, parent, false);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new RelationPresenterImpl(this));
        // Read before loadRelationList, which passes it to the presenter as the relation type.
        relationType = getArguments().getString(KEY_RELATION_TYPE);
        // "friends" gets the mutual-follow hint and any other type the follow hint; "fans" hides
        // the search bar entirely.
        binding.searchInput.setHint("friends".equals(relationType)
                ? R.string.search_mutu
                : R.string.search_follow);
        binding.searchLayout.setVisibility("fans".equals(relationType) ? View.GONE : View.VISIBLE);
        // Created before the text watcher is attached, because getFilter hands back this field and
        // would otherwise give null.
        filter = new RelationFilter();

        binding.networkLayout.errorView.setOnClickListener(this::onRetryClick);
        adapter = new RelationAdapter(this);
        binding.followList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.followList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);
        adapter.setOnItemChildClickListener(this::onFollowButtonClick);
        adapter.setOnItemClickListener(this::onItemClick);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the filter again against the full relationList, not the
                // subset currently shown.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadRelationList();
    }

    @Override
    public void onRelationLoaded(RelationListResponse response) {
        binding.loadLayout.loadingView.setVisibility(View.GONE);
        binding.networkLayout.errorView.setVisibility(View.GONE);
        binding.followList.setVisibility(View.VISIBLE);
        // The loading and error views are already hidden by this point, so a null list leaves the
        // previous entries on screen.
        if (response.list == null) {
            return;
        }
        relationList = response.list;
        adapter.setList(relationList);
    }

    @Override
    public void onRequestFailed(String message, int code, String response) {
        binding.loadLayout.loadingView.setVisibility(View.GONE);
        binding.networkLayout.errorView.setVisibility(View.VISIBLE);
        binding.followList.setVisibility(View.GONE);
        ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "), response, "RelationFragment", "getRelationList", 1017);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // Updates the follow flag of the matching user when a relation changes elsewhere
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse apiResponse) {
        // Entries whose body equals the event's message are marked followed when the code is
        // HTTP_OK and unfollowed otherwise; for example, an event carrying a matching id with any
        // other code clears the flag.
        if (adapter != null && relationList != null) {
            for (Message2 message : relationList) {
                if (apiResponse.message.equals(message.body)) {
                    message.flagged = apiResponse.code == ApiResponse.HTTP_OK;
                }
            }
            // Redraws the whole list even when no entry matched.
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadRelationList() {
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        presenter.getRelationList(startPage, pageLimit, relationType, "refresh");
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and drops the requests stored under this fragment's tag before
        // the fragment goes away.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance().remove(toString());
        super.onDestroy();
    }

    public final void follow(Message2 message2) {
        if (message2 == null) {
            return;
        }
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        // Posts with the user's body id; on success the entry is flagged in place and the list is
        // redrawn, so the change shows without reloading.
        RequestManager.getInstance().postRequest(toString(), message2.body, new RequestManager.RequestCallback2() {
            @Override
            public void onSuccess() {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                message2.flagged = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "), msg, "RelationFragment", "follow", 1015);
            }
        });
    }

    public final void unfollow(Message2 message) {
        if (message == null) {
            return;
        }
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        // Mirrors follow but goes through getRequest and clears the flag on success.
        RequestManager.getInstance().getRequest(toString(), message.body, new RequestManager.RequestCallback2() {
            @Override
            public void onSuccess() {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                message.flagged = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "), msg, "RelationFragment", "unfollow", 1014);
            }
        });
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the adapter.
     */
    public class RelationFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (relationList == null) {
                return results;
            }
            // An empty query restores the full list; otherwise both subject and query are trimmed
            // and lower-cased, so the query " Ann" matches the subject "Joanna".
            if (TextUtils.isEmpty(constraint)) {
                results.values = relationList;
                results.count = relationList.size();
            } else {
                List<Message2> list = new ArrayList<>();
                for (Message2 item : relationList) {
                    if (item.subject.trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filtered one, while relationList keeps every entry
            // for later queries.
            List<Message2> list = (List<Message2>) results.values;
            adapter.setList(list);
        }
    }
}
