/*
 * Shows one kind of follow relation in a list, picked by a string argument, and lets the user
 * search it, follow or unfollow entries, and open a profile. initView registers for events, sets
 * up the presenter, adapter and search filter, then asks the presenter for the whole list in one
 * page. The reply arrives in onSaveSucceeded or onSaveFailed. The full list is kept in relations.
 * The text filter and follow-state events both work from that list and push results into the
 * adapter. Follow and unfollow requests are tagged with this fragment's toString(), so onDestroy
 * can cancel them.
 */
package app.follow.ui;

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
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

import app.base.BaseMvpFragment;

import app.binding2.RelationBinding2;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.adapter3.RelationAdapter;

import app.core.ToastUtils;

import videopublish.SaveContract;
import videopublish.SavePresenterImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model3.ApiResponse;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, SaveContract.SavePresenter>
        implements SaveContract.SaveView,
        Filterable {

    public static final String RELATION_TYPE_KEY = "key_relation_type";

    /**
     * Holds whatever the adapter is currently showing: either the full relations list or a
     * filtered subset of it.
     */
    public RelationAdapter adapter;
    public String relationType;
    /**
     * The unfiltered result of the last load that returned a non-null list. It stays null until
     * that happens, and both the filter and getRelationEvent skip their work while it is null.
     */
    public List<Message2> relations;
    public RelationFilter filter;
    public final int startPage = 1;
    /**
     * Page 1 with Integer.MAX_VALUE as the size asks for every relation at once. There is no
     * paging, and the search filters only what was loaded.
     */
    public final int pageSize = Integer.MAX_VALUE;


    /**
     * The key is stored in the arguments Bundle so that it survives recreation; initView reads it
     * back under RELATION_TYPE_KEY.
     */
    public static RelationFragment newInstance(String key) {
        RelationFragment relationFragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RELATION_TYPE_KEY, key);
        relationFragment.setArguments(bundle);
        return relationFragment;
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RelationBinding2.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

        // EventBus throws if the same subscriber registers twice, and initView can run again for
        // this instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter has to exist before refreshRelations at the end of this method calls it.
        setPresenter(new SavePresenterImpl(this));

        // Assumes the fragment was created with newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        relationType = getArguments().getString(RELATION_TYPE_KEY);

        ((RelationBinding2) binding).searchInput.setHint(
                "friends".equals(relationType) ? R.string.search_mutu : R.string.search_follow
        );
        ((RelationBinding2) binding).searchLayout.setVisibility("fans".equals(relationType) ? View.GONE : View.VISIBLE);

        ((RelationBinding2) binding).networkLayout.errorView.setOnClickListener(this::onRetryClicked);


        // The filter is created before the TextWatcher below is attached, because that watcher
        // calls getFilter().
        filter = new RelationFilter();
        adapter = new RelationAdapter(this);
        ((RelationBinding2) binding).followList.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RelationBinding2) binding).followList.setAdapter(adapter);
        // The adapter shows this layout instead of rows whenever its list is empty, for example
        // when a search matches nothing.
        adapter.setEmptyView(R.layout.empty_relation);

        // Only views with these ids deliver taps to onItemChildClick. A tap anywhere else on a row
        // goes to onItemClick.
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);

        ((RelationBinding2) binding).searchInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Filter.filter runs performFiltering on a worker thread and then
                        // publishResults on the main thread. Each keystroke queues a new pass over
                        // the full relations list.
                        getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        refreshRelations();
    }

    /**
     * Uses the fragment's adapter field, which the adapter parameter shadows. The position refers
     * to the list as currently shown, so after a search it indexes the filtered subset.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalInfoActivity.start(
                getActivity(),
                this.adapter.getItem(position).body
        );
    }

    /**
     * Shows the spinner, then hands off to the presenter. Exactly one of onSaveSucceeded or
     * onSaveFailed is expected to hide it again.
     */
    public final void refreshRelations() {
        ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.VISIBLE);
        presenter.getRelationList(startPage, pageSize, relationType, "refresh");
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_follow) {
            follow(this.adapter.getItem(position));
        } else if (view.getId() == R.id.tv_unfollow) {
            unfollow(this.adapter.getItem(position));
        }
    }

    private void onRetryClicked(View v) {
        refreshRelations();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels the follow and unfollow requests tagged with this same toString() value, so
        // their callbacks no longer touch a destroyed fragment's binding.
        RequestManager.getInstance().cancel(this.toString());
        super.onDestroy();
    }

    @Override
    public void onSaveSucceeded(RelationListResponse relationListResponse) {
        ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.GONE);
        ((RelationBinding2) binding).networkLayout.errorView.setVisibility(View.GONE);
        ((RelationBinding2) binding).followList.setVisibility(View.VISIBLE);

        // A null list keeps the current rows and the old relations, though the loading and error
        // views are already reset.
        if (relationListResponse.list == null) {
            return;
        }

        relations = relationListResponse.list;
        // Replaces the shown rows with the full list, so any search text still in the box is no
        // longer reflected until it changes.
        adapter.setList(relations);
    }

    @Override
    public void onSaveFailed(String from, int code, String msg) {
        ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.GONE);
        ((RelationBinding2) binding).networkLayout.errorView.setVisibility(View.VISIBLE);
        ((RelationBinding2) binding).followList.setVisibility(View.GONE);
        // Logs under a fixed code that differs per call site: 1017 here, 1015 for follow and 1014
        // for unfollow.
        ChatLogHelper.logError(new StringBuilder("code: ").append(code).append(", msg: "),
                msg, "RelationFragment", "getRelationList", 1017);
    }

    /**
     * Marks the row as followed only after the server confirms. notifyDataSetChanged redraws every
     * row, because the item's position is not tracked.
     */
    public final void follow(final Message2 message) {
        if (message == null) {
            return;
        }
        ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.VISIBLE);
        RequestManager.getInstance().postRequest(this.toString(), message.body, new RequestManager.RequestCallback2() {
            @Override
            public void onFailure(int code, String msg) {
                ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);

                ChatLogHelper.logError(new StringBuilder("code: ").append(code)
                        .append(", msg: "), msg, "RelationFragment", "follow", 1015);
            }

            @Override
            public void onSuccess() {
                ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.GONE);
                message.flagged = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }
        });
    }

    public final void unfollow(final Message2 message) {
        if (message == null) {
            return;
        }

        ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.VISIBLE);

        // Sends the unfollow through getRequest, whereas follow uses postRequest. Both carry the
        // row's body and this fragment's tag.
        RequestManager.getInstance().getRequest(this.toString(), message.body, new RequestManager.RequestCallback2() {
            @Override
            public void onFailure(int code, String msg) {
                ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);

                ChatLogHelper.logError(new StringBuilder("code: ").append(code)
                        .append(", msg: "), msg, "RelationFragment", "unfollow", 1014);
            }

            @Override
            public void onSuccess() {
                ((RelationBinding2) binding).loadLayout.loadingView.setVisibility(View.GONE);
                message.flagged = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }
        });
    }

    /**
     * Runs on the main thread, so it can update rows directly. Every entry whose body equals
     * event.message has its flag set to whether the code is STATUS_OK. For example, an event for
     * "x" with any other code clears the flag on all "x" entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse event) {
        if (adapter != null && relations != null) {
            for (Message2 v : relations) {
                if (event.message.equals(v.body)) {
                    v.flagged = (event.code == ApiResponse.STATUS_OK);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class RelationFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Before the first load, values stays null and count stays 0, so publishResults passes
            // null to setList.
            if (relations == null) {
                return filterResults;
            }

            // An empty or null query restores the full list, the same object that is held in
            // relations.
            if (TextUtils.isEmpty(charSequence)) {
                filterResults.values = relations;
                filterResults.count = relations.size();
            } else {
                List<Message2> resultList = new ArrayList<>();
                for (Message2 message : relations) {
                    // The match is a case-insensitive substring test on the trimmed subject. For
                    // example, the query " Ann " becomes "ann" and matches the subject "Joanna".
                    String lowerCaseName = message.subject.trim().toLowerCase();
                    String lowerCaseChar = charSequence.toString().trim().toLowerCase();
                    boolean isLeaf = lowerCaseName.contains(lowerCaseChar);
                    if (isLeaf) {
                        resultList.add(message);
                    }
                }

                filterResults.values = resultList;
                filterResults.count = resultList.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // An unchecked cast that relies on performFiltering always storing a List of Message2,
            // or null.
            List<Message2> resultList = (List<Message2>) filterResults.values;
            adapter.setList(resultList);
        }
    }
}
