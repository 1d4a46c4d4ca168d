/*
 * Shows one relation list, chosen by the relationType argument, with a local search filter and
 * follow and unfollow buttons on each row. initView wires the adapter and search box and calls
 * refreshList, which asks the SubmitPresenter for the whole list in one page. onSubmitSuccess
 * stores the result in relations, the master list that RelationFilter searches and that relation
 * events and follow calls update in place. Follow and unfollow go through RequestManager keyed by
 * toString(), and onDestroy cancels by that key.
 */
package app.relation.ui;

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

import adapter2.RelationAdapter;

import app.base.BaseMvpFragment;
import app.binding2.RelationBinding2;
import app.common.RequestManager;
import app.core.ToastUtils;
import app.feed.SubmitContract;
import app.feed.SubmitPresenterImpl;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model3.ApiResponse;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, SubmitContract.SubmitPresenter> implements SubmitContract.SubmitView, Filterable {

    /**
     * Unfiltered list from the last successful load. Filtered lists hold the same Message2
     * objects, so a flag change shows whichever list the adapter holds.
     */
    public List<Message2> relations;
    public RelationFilter filter;
    public RelationAdapter adapter;

    public static final String RELATION_TYPE_KEY = "key_relation_type";
    /**
     * Read from the arguments in initView; "friends" and "fans" change the search hint and
     * visibility, and the value goes to the presenter unchanged.
     */
    public String relationType;

    public static RelationFragment newInstance(String relationType) {
        RelationFragment fragment = new RelationFragment();
        Bundle args = new Bundle();
        args.putString(RELATION_TYPE_KEY, relationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RelationBinding2.inflateAttach(inflater, container, false);
    }

    @Override
    public void initView(Bundle bundle, View rootView) {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new SubmitPresenterImpl(this));
        // Requires arguments, which newInstance always sets.
        relationType = getArguments().getString(RELATION_TYPE_KEY);
        // "friends" gets R.string.search_mutu; any other type, including null, gets
        // R.string.search_follow.
        binding.searchInput.setHint(TextUtils.equals(relationType, "friends") ?
                R.string.search_mutu : R.string.search_follow);
        // The fans list hides search entirely; every other type shows it.
        binding.searchLayout.setVisibility(TextUtils.equals(relationType, "fans") ?
                View.GONE : View.VISIBLE);
        // Created before the text watcher is attached, because every keystroke calls getFilter().
        filter = new RelationFilter();
        // 加载重试
        binding.networkLayout.retryView.setOnClickListener(view -> onRetryClicked(view));
        adapter = new RelationAdapter(this);
        binding.followList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.followList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Only tv_follow and tv_unfollow taps reach onFollowClick; other taps on a row go to
        // openProfile.
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onFollowClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> openProfile(adapter, view, position));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Android's Filter runs performFiltering on a worker thread and publishResults on
                // the UI thread, and a newer query replaces a pending one.
                getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        refreshList();
    }

    /**
     * Page 1 with an Integer.MAX_VALUE limit asks for the whole list at once, so this screen does
     * no paging.
     */
    public final int firstPage = 1;
    public final int pageLimit = Integer.MAX_VALUE;

    private void openProfile(BaseQuickAdapter adapter, View view, int position) {
        // The lambda's adapter parameter shadows the field, so this.adapter is used. position
        // indexes the adapter's current, possibly filtered, list.
        PersonalInfoActivity.start(getActivity(), ((Message2) this.adapter.getItem(position)).body);
    }

    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_follow) {
            followUser((Message2) this.adapter.getItem(position));
        } else if (view.getId() == R.id.tv_unfollow) {
            unfollowUser((Message2) this.adapter.getItem(position));
        }
    }

    private void onRetryClicked(View view) {
        refreshList();
    }

    @Override
    public void onSubmitSuccess(RelationListResponse response) {
        // Loading and retry are hidden and the list shown even if relations is null; a null list
        // leaves the previous data in place.
        binding.loadLayout.loadingHelper.setVisibility(View.GONE);
        binding.networkLayout.retryView.setVisibility(View.GONE);
        binding.followList.setVisibility(View.VISIBLE);
        List<Message2> relations1 = response.relations;
        if (relations1 == null) {
            return;
        }
        // Replaces the master list; text still in the search box is not reapplied, so the full
        // list shows until the next keystroke.
        relations = relations1;
        adapter.setList(relations1);
    }

    @Override
    public void onSubmitFailed(String msg, int code, String errorMsg) {
        // Swaps the list for the retry view, whose click calls refreshList again.
        binding.loadLayout.loadingHelper.setVisibility(View.GONE);
        binding.networkLayout.retryView.setVisibility(View.VISIBLE);
        binding.followList.setVisibility(View.GONE);
        ChatLogHelper.appendAndLog(new StringBuilder()
                .append("code: ")
                .append(code)
                .append(", msg: "), errorMsg, "RelationFragment", "getRelationList", 1017);
    }

    /**
     * 获取关注/取消关注回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse event) {
        // Events that arrive before the first successful load are ignored.
        if (adapter == null || relations == null) {
            return;
        }
        for (Message2 relation : relations) {
            // Requires event.message to be non-null. Each relation whose body matches gets flagged
            // true only when event.code equals ApiResponse.HTTP_OK, so a failed action clears the
            // flag.
            if (event.message.equals(relation.body)) {
                relation.flagged = (ApiResponse.HTTP_OK == event.code);
            }
        }
        // A full redraw, since matches are not tracked by position and the adapter may hold a
        // filtered subset.
        adapter.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public final void refreshList() {
        binding.loadLayout.loadingHelper.setVisibility(View.VISIBLE);
        presenter.loadRelations(firstPage, pageLimit, relationType, "refresh");
    }

    public class RelationFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence query) {
            FilterResults filterResults = new FilterResults();
            // Before the first load, returns results with values left null and count 0.
            if (RelationFragment.this.relations == null) {
                return filterResults;
            }
            // An empty query restores the whole master list.
            if (TextUtils.isEmpty(query)) {
                filterResults.values = RelationFragment.this.relations;
                filterResults.count = RelationFragment.this.relations.size();
            } else {
                List<Message2> filterList = new ArrayList<>();
                for (Message2 relation : RelationFragment.this.relations) {
                    // Case-insensitive substring match on subject, with both sides trimmed: query
                    // " AN" matches subject "Banana ". Requires each subject to be non-null.
                    if (relation.subject.trim().toLowerCase()
                            .contains(query.toString().trim().toLowerCase())) {
                        filterList.add(relation);
                    }
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence query, FilterResults filterResults) {
            // Unchecked cast; values is a List of Message2, or null from the pre-load case.
            List<Message2> filterList = (List<Message2>) filterResults.values;
            RelationFragment.this.adapter.setList(filterList);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels RequestManager calls made under toString(), the key that followUser and
        // unfollowUser pass.
        RequestManager.getInstance().cancel(toString());
        super.onDestroy();
    }

    /**
     * A null item is ignored. The loading overlay stays until the callback; on success flagged is
     * set on the row object itself and the adapter redraws.
     */
    public final void followUser(Message2 userBean) {
        if (userBean == null) {
            return;
        }
        binding.loadLayout.loadingHelper.setVisibility(View.VISIBLE);
        // Follow goes through postRequest with the user's body as its argument; unfollowUser uses
        // getRequest instead.
        RequestManager.getInstance().postRequest(toString(), userBean.body, new RequestManager.RequestCallback2() {
            @Override
            public void onSuccess() {
                binding.loadLayout.loadingHelper.setVisibility(View.GONE);
                userBean.flagged = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // On failure flagged keeps its previous value, so the row's button does not
                // change.
                binding.loadLayout.loadingHelper.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder()
                        .append("code: ")
                        .append(statusCode)
                        .append(", msg: "), msg, "RelationFragment", "follow", 1015);
            }
        });
    }

    /**
     * Mirrors followUser, but success clears flagged.
     */
    public final void unfollowUser(Message2 userBean) {
        if (userBean == null) {
            return;
        }
        binding.loadLayout.loadingHelper.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getRequest(toString(), userBean.body, new RequestManager.RequestCallback2() {
            @Override
            public void onSuccess() {
                binding.loadLayout.loadingHelper.setVisibility(View.GONE);
                userBean.flagged = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // On failure flagged keeps its previous value; only the overlay, toast and log
                // change.
                binding.loadLayout.loadingHelper.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.appendAndLog(new StringBuilder()
                        .append("code: ")
                        .append(statusCode)
                        .append(", msg: "), msg, "RelationFragment", "unfollow", 1014);
            }
        });
    }
}
