/*
 * Screen listing relations of one type, given to newInstance, with per-row follow and unfollow,
 * row taps that open a profile page, a local search filter and a retry button for load errors.
 * initViews registers for EventBus, builds the presenter, adapter and filter, then requests the
 * whole list. onRelationListLoaded and onListStateChanged show the result or the error. items
 * keeps the last full list as the filter's source. The adapter may show a filtered subset holding
 * the same objects, so flag changes made through items also appear there.
 */
package app.relation6;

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
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.alt.RelationAdapter;

import app.base.BaseMvpFragment;

import app.binding2.RelationBinding2;

import app.common.RequestManager;

import app.core.ToastUtils;

import app.model2.Message2;
import app.model2.RelationListResponse;

import app.model2.ApiResponse;

import relation.RelationContract;
import relation.RelationPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.home.activity.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, RelationContract.Presenter> implements RelationContract.View, Filterable {

    public String relationType;
    public static final String ARG_RELATION_TYPE = "key_relation_type";
    public RelationAdapter adapter;
    public final int startPage = 1;
    /**
     * With startPage 1 and this page size, the whole list is asked for as one page.
     */
    public final int pageSize = Integer.MAX_VALUE;
    /**
     * Last non-null list from onRelationListLoaded; until then the filter returns no values and
     * the event handler does nothing.
     */
    public List<Message2> items;
    public RelationFilter relationFilter;

    public static RelationFragment newInstance(String relationType) {
        RelationFragment relationFragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RELATION_TYPE, relationType);
        relationFragment.setArguments(bundle);
        return relationFragment;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and drops requests stored under toString(), the same tag that
        // followUser and unfollowUser use, before the base teardown.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance().remove(toString());
        super.onDestroy();
    }

    private void onRefreshClick(View v) {
        loadRelationList();
    }

    private void onFollowAction(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the two ids registered in initViews reach here; the position indexes whatever list
        // the adapter currently shows, filtered or not.
        if(view.getId() == R.id.tv_follow) {
            followUser(adapter.getItem(i));
        } else if(view.getId() == R.id.tv_unfollow) {
            unfollowUser(adapter.getItem(i));
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        PersonalInfoActivity.start(getActivity(), adapter.getItem(i).body, adapter.getItem(i).messageId);
    }

    @Override
    public void onRelationListLoaded(RelationListResponse response) {
        // The list is shown before the null check, so a response without relations leaves the
        // previous list on screen.
        binding.loadLayout.getRoot().setVisibility(View.GONE);
        binding.networkLayout.retryButton.setVisibility(View.GONE);
        binding.followList.setVisibility(View.VISIBLE);
        List<Message2> relations = response.relations;
        if (relations == null) {
            return;
        }
        // Stored as the unfiltered source and shown in full; current search text is not reapplied
        // until it changes.
        items = relations;
        adapter.setList(relations);
    }

    @Override
    public void onListStateChanged(String relationType, int errorCode, String errorMsg) {
        binding.loadLayout.getRoot().setVisibility(View.GONE);
        // Error state: list hidden and retry shown, whose click calls loadRelationList again.
        binding.networkLayout.retryButton.setVisibility(View.VISIBLE);
        binding.followList.setVisibility(View.GONE);
        ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(errorCode).append(", msg: "), errorMsg,
                "RelationFragment", "getRelationList", 1017);
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RelationBinding2.inflateAttach(inflater, container, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new RelationPresenter(this));
        relationType = getArguments().getString(ARG_RELATION_TYPE);
        // "friends" gets one hint and every other type the other; the search bar is hidden only
        // for "fans".
        binding.searchInput.setHint("friends".equals(relationType) ? R.string.search_mutu : R.string.search_follow);
        binding.searchLayout.setVisibility(!"fans".equals(relationType) ? View.VISIBLE : View.GONE);
        relationFilter = new RelationFilter();
        binding.networkLayout.retryButton.setOnClickListener(this::onRefreshClick);
        adapter = new RelationAdapter(this);
        binding.followList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.followList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);
        adapter.setOnItemChildClickListener(this::onFollowAction);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters with the full current text; Filter runs performFiltering
                // on a worker thread and publishResults on the main thread, and a newer request
                // replaces pending older ones.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadRelationList();
    }

    @Override
    public Filter getFilter() {
        return relationFilter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse apiResponse) {
        // For each item whose body equals the event's message, flagged becomes true only when code
        // equals HTTP_OK; any other code sets it false.
        if (adapter != null && items != null) {
            for (Message2 relationInfo : items) {
                if (apiResponse.message.equals(relationInfo.body)) {
                    relationInfo.flagged = apiResponse.code == ApiResponse.HTTP_OK;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The loader shown here is hidden again in onRelationListLoaded or onListStateChanged.
     */
    public final void loadRelationList() {
        binding.loadLayout.getRoot().setVisibility(View.VISIBLE);
        presenter.requestRelations(startPage, pageSize, relationType, "refresh");
    }

    /**
     * Null rows are ignored. Sends a post request for the row's body tagged with toString().
     * Success sets flagged on that same object and redraws, while failure hides the loader, shows
     * an error toast and logs the code and message.
     */
    public final void followUser(Message2 portrait) {
        if(portrait == null) {
            return;
        }
        binding.loadLayout.getRoot().setVisibility(View.VISIBLE);
        RequestManager.getInstance().postRequest(toString(), portrait.body, new RequestManager.RequestCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                binding.loadLayout.getRoot().setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(errorCode).append(", msg: "), errorMsg,
                        "RelationFragment", "follow", 1015);
            }

            @Override
            public void onSuccess() {
                binding.loadLayout.getRoot().setVisibility(View.GONE);
                portrait.flagged = true;
                RecyclerView.Adapter adapter = RelationFragment.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }
        });
    }

    /**
     * Same flow as followUser but through getRequest, and success clears flagged instead of
     * setting it.
     */
    public final void unfollowUser(Message2 portrait) {
        if(portrait == null) {
            return;
        }
        binding.loadLayout.getRoot().setVisibility(View.VISIBLE);
        RequestManager.getInstance().getRequest(toString(), portrait.body, new RequestManager.RequestCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                binding.loadLayout.getRoot().setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(errorCode).append(", msg: "), errorMsg,
                        "RelationFragment", "unfollow", 1014);
            }

            @Override
            public void onSuccess() {
                binding.loadLayout.getRoot().setVisibility(View.GONE);
                portrait.flagged = false;
                RecyclerView.Adapter adapter = RelationFragment.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }
        });
    }

    public class RelationFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence keysrc) {
            FilterResults results = new FilterResults();
            if(items == null) {
                return results;
            }
            if(TextUtils.isEmpty(keysrc)) {
                List<Message2> shopLocations = items;
                results.values = shopLocations;
                results.count = shopLocations.size();
            } else {
                List<Message2> shopLocations = new ArrayList<>();
                for(Message2 shopLocation : items) {
                    if(shopLocation.subject.trim().toLowerCase().contains(keysrc.toString().trim().toLowerCase())) {
                        shopLocations.add(shopLocation);
                    }
                }
                results.values = shopLocations;
                results.count = shopLocations.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence keysrc, FilterResults filterResults) {
            // Runs on the main thread and hands the result list to the adapter, so after an empty
            // query the adapter holds items itself.
            List<Message2> relationList = (List) filterResults.values;
            adapter.setList(relationList);
        }
    }
}
