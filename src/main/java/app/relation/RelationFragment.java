/*
 * Shows one relation list, chosen by a type string from the arguments. A search box filters it by
 * name, and row buttons follow or unfollow each entry. initView registers with EventBus, creates
 * the presenter, wires the adapter and filter, then loads the list. The presenter answers through
 * showRelations or onRelationListError. The full list lives in relations, which both the filter
 * and the event handler read, while the adapter may hold only the filtered subset. Follow and
 * unfollow requests are tagged with this fragment's toString(), which onDestroy uses to cancel
 * them.
 */
package app.relation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.RequestManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;

import app.adapter.RelationAdapter;

import app.contract.RelationContract;
import app.contract.RelationPresenter;

import app.base.BaseMvpFragment;

import app.binding2.RelationBinding2;

import app.core.ToastUtils;

import app.model2.Message2;
import app.model2.RelationListResponse;

import app.model3.RelationEvent;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, RelationContract.Presenter> implements RelationContract.RelationView, Filterable {

    public static final String ARG_RELATION_TYPE = "key_relation_type";
    /**
     * Asking for page 1 with a size of Integer.MAX_VALUE requests everything in one page, so this
     * screen does no paging.
     */
    public final int pageStart = 1;
    public final int pageSize = Integer.MAX_VALUE;
    public RelationAdapter adapter;
    public String relationType;
    /**
     * The unfiltered list from the last successful load. It is null until then, so the filter
     * returns empty results and the event handler does nothing.
     */
    public List<Message2> relations;
    public RelationFilter relationFilter;

    /**
     * An empty public constructor lets the system recreate the fragment. The type travels in the
     * arguments instead.
     */
    public RelationFragment() {

    }

    /**
     * Stores the type in the arguments bundle so it survives recreation; initView reads it back.
     */
    public static RelationFragment newInstance(String relationType) {
        RelationFragment relationFragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RELATION_TYPE, relationType);
        relationFragment.setArguments(bundle);
        return relationFragment;
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RelationBinding2.inflateAttach(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Registration is guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new RelationPresenter(this));
        relationType = getArguments().getString(ARG_RELATION_TYPE);
        // "friends" gets the mutual-search hint and every other type gets the follow hint. For
        // "fans" the search bar is hidden entirely.
        binding.searchInput.setHint("friends".equals(relationType) ? R.string.search_mutu : R.string.search_follow);
        binding.searchLayout.setVisibility("fans".equals(relationType) ? View.GONE : View.VISIBLE);
        relationFilter = new RelationFilter();
        // Tapping the network-error layout retries the load.
        binding.networkLayout.rootLayout.setOnClickListener(v -> loadRelations());
        adapter = new RelationAdapter(this);
        binding.followList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.followList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Only these two child ids go to onFollowClick; taps elsewhere in a row go to onItemClick.
        adapter.addChildClickViewIds(R.Id.tv_follow, R.Id.tv_unfollow);
        adapter.setOnItemChildClickListener(this::onFollowClick);
        adapter.setOnItemClickListener(this::onItemClick);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-runs the filter. Filter matches on a worker thread and publishes
                // on the main thread.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        loadRelations();
    }

    /**
     * getItem(position) reads the adapter's current list, which may be the filtered one rather
     * than relations.
     */
    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.Id.tv_follow) {
            follow(this.adapter.getItem(position));
        } else if (view.getId() == R.Id.tv_unfollow) {
            unfollow(this.adapter.getItem(position));
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalInfoActivity.start(getActivity(), this.adapter.getItem(position).body);
    }

    @Override
    public void showRelations(RelationListResponse response) {
        // Both the loading and error layouts are hidden before the null check, so a null list
        // still clears the spinner and leaves the previous items on screen.
        binding.loadLayout.rootLayout.setVisibility(View.GONE);
        binding.networkLayout.rootLayout.setVisibility(View.GONE);
        binding.followList.setVisibility(View.VISIBLE);
        if (response.list == null) {
            return;
        }
        // The search text is not re-applied here, so after a reload the full list shows even if
        // the search box holds text.
        relations = response.list;
        adapter.setList(response.list);
    }

    @Override
    public void onRelationListError(String t, int code, String message) {
        binding.loadLayout.rootLayout.setVisibility(View.GONE);
        binding.networkLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.followList.setVisibility(View.GONE);
        // Builds "code: 500, msg: " from the error code and hands it to ChatLogHelper with the
        // message, a tag, the method name and 1017.
        ChatLogHelper.appendAndLog(new StringBuilder().append("code: ").append(code).append(", msg: "), message, "RelationFragment", "getRelationList", 1017);
    }

    @Override
    public Filter getFilter() {
        return relationFilter;
    }

    /**
     * Runs on the main thread because it refreshes the adapter. Every entry whose body equals the
     * event's message becomes flagged if the event code is HTTP_OK and unflagged otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(RelationEvent resp) {
        if (adapter != null && relations != null) {
            for (Message2 item : relations) {
                // resp.message must not be null. Every entry with an equal body is updated, not
                // just the first.
                if (resp.message.equals(item.body)) {
                    item.flagged = resp.code == RelationEvent.HTTP_OK;
                }
            }
            // The filtered list holds the same Message2 objects as relations, so one refresh shows
            // the change in either view.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The loading layout shown here is hidden again by showRelations or onRelationListError.
     * "refresh" goes to the presenter unchanged.
     */
    public final void loadRelations() {
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        presenter.getRelationList(pageStart, pageSize, relationType, "refresh");
    }

    @Override
    public void onDestroy() {
        // Cancels the requests tagged with toString(), the same tag follow and unfollow use,
        // before the superclass teardown.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance().cancel(toString());
        super.onDestroy();
    }

    /**
     * A null item is ignored without showing the loader.
     */
    public final void follow(Message2 item) {
        if (item == null) return;
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        // follow goes through postRequest with the item's body. The loader is hidden on both
        // failure and success.
        RequestManager.getInstance().postRequest(this.toString(), item.body, new RequestManager.RequestCallback2() {
            @Override
            public void onFailure(int code, String message) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder().append("code: ").append(code).append(", msg: "), message, "RelationFragment", "follow", 1015);
            }

            @Override
            public void onSuccess() {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                // The flag is set on the shared item object, so notifyDataSetChanged redraws it
                // whether the full or filtered list is showing.
                item.flagged = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }
        });

    }

    public final void unfollow(Message2 item) {
        if (item == null) return;
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        // Mirrors follow but goes through getRequest and clears the flag on success.
        RequestManager.getInstance().getRequest(this.toString(), item.body, new RequestManager.RequestCallback2() {
            @Override
            public void onFailure(int code, String message) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder().append("code: ").append(code).append(", msg: "), message, "RelationFragment", "unfollow", 1014);
            }

            @Override
            public void onSuccess() {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                item.flagged = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }

        });

    }

    /**
     * Matching is case-insensitive on a trimmed subject containing the trimmed query. For example,
     * " Ann " keeps "anna" and "Joanne" but drops "Bob". An empty query returns relations itself,
     * not a copy.
     */
    public class RelationFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence text) {
            FilterResults results = new FilterResults();
            // Before the first load there is nothing to filter, so values stays null and count
            // stays 0.
            if (relations == null) {
                return results;
            }

            if (TextUtils.isEmpty(text)) {
                results.values = relations;
                results.count = relations.size();
            } else {
                List<Message2> mRecordResults = new ArrayList<>();
                for (int i = 0; i < relations.size(); i++) {
                    // Every entry's subject must be non-null. The query is trimmed and lowered
                    // again for each entry.
                    if (relations.get(i).subject.trim().toLowerCase().contains(text.toString().trim().toLowerCase())) {
                        Message2 item = relations.get(i);
                        mRecordResults.add(item);
                    }
                }
                results.values = mRecordResults;
                results.count = mRecordResults.size();
            }

            return results;

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The cast is unchecked. values is the list built above, or null when relations was
            // null.
            List<Message2> result = (List<Message2>) results.values;
            adapter.setList(result);
        }

    }
}
