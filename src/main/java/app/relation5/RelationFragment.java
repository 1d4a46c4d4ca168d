/*
 * Shows one relation list, chosen by the type string passed to newInstance, with follow and
 * unfollow buttons and a local search box. setupView reads the type, wires the adapter, search
 * watcher and retry button, then asks the presenter for the list; showResult or onRequestFailed
 * then switches between the list and the retry view. relationList holds the full loaded list,
 * which both the filter and the event handler read, while the adapter may show a filtered subset
 * of the same objects. Because of that, a flag change made through either one appears in both.
 * EventBus registration made in setupView is undone in onDestroy.
 */
package app.relation5;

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

import app.adapter7.RelationAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RelationBinding2;
import app.common.RequestManager;
import app.core.ToastUtils;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model3.RelationEvent;
import post.PostSubmitContract;
import post.PostSubmitPresenterImpl;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;

import androidx.annotation.NonNull;
import g.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, PostSubmitContract.PostSubmitPresenter>
        implements PostSubmitContract.PostSubmitView, Filterable {

    /**
     * Sent together by loadRelationList; a page size of Integer.MAX_VALUE asks for everything from
     * page 1 in a single request.
     */
    public final int startPage = 1;
    public final int pageSize = Integer.MAX_VALUE;
    public static final String RELATION_TYPE_KEY = "key_relation_type";
    /**
     * Read from the arguments in setupView, compared against "friends" and "fans", and passed
     * unchanged to the presenter.
     */
    public String relationType;
    /**
     * Null until the first successful load with a non-null list; the filter and getRelationEvent
     * both return early while it is null.
     */
    public List<Message2> relationList;

    public RelationAdapter adapter;
    public RelationFilter filter;

    /**
     * Use this factory rather than the constructor: setupView reads the type from the arguments
     * bundle, and without one getArguments() would be null.
     */
    public static RelationFragment newInstance(String type) {
        RelationFragment fragment = new RelationFragment();
        Bundle extras = new Bundle();
        extras.putString(RELATION_TYPE_KEY, type);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RelationBinding2.inflateAttach(inflater, container, false);
    }

    @Override
    public void setupView(Bundle savedInstanceState, View rootView) {
        // Guarded because EventBus throws if the same subscriber registers twice, which a second
        // setupView call on this instance would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPresenter(new PostSubmitPresenterImpl(this));
        this.relationType = getArguments().getString(RELATION_TYPE_KEY);

        // "friends" gets the mutual-search hint and every other type the follow hint; the search
        // box is hidden only for "fans".
        binding.searchInput.setHint("friends".equals(relationType) ? R.string.search_mutu : R.string.search_follow);
        binding.searchLayout.setVisibility(!"fans".equals(relationType) ? View.VISIBLE : View.GONE);
        filter = new RelationFilter();


        binding.networkLayout.retryView.setOnClickListener(this::onRefreshClicked);

        adapter = new RelationAdapter(this);
        binding.followList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.followList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClicked(adapter, view, position);
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClicked(adapter, view, position);
        });

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters again; Filter runs performFiltering off the main thread
                // and delivers publishResults on it.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadRelationList();
    }


    private void onRefreshClicked(View v) {
        loadRelationList();
    }

    /**
     * Only tv_follow and tv_unfollow were registered through addChildClickViewIds, so clicks on
     * other child views never reach here.
     */
    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_follow) {
            // getItem reads the adapter's current list, which may be the filtered subset, so the
            // position matches the row actually shown.
            follow((Message2) this.adapter.getItem(position));
        } else if (view.getId() == R.id.tv_unfollow) {
            unfollow((Message2) this.adapter.getItem(position));
        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile of the row's user, identified by its body field, the same value follow
        // and unfollow send.
        PersonalInfoActivity.start(getActivity(), ((Message2) this.adapter.getItem(position)).body);
    }


    @Override
    public void showResult(RelationListResponse result) {
        // Loading and retry views are hidden even when the list is null, in which case the
        // previously shown list stays.
        binding.loadLayout.loadingView.setVisibility(View.GONE);
        binding.networkLayout.retryView.setVisibility(View.GONE);
        binding.followList.setVisibility(View.VISIBLE);
        if (result.list == null) return;
        this.relationList = result.list;
        adapter.setList(relationList);
    }

    @Override
    public void onRequestFailed(String tag, int code, String msg) {
        binding.loadLayout.loadingView.setVisibility(View.GONE);
        binding.networkLayout.retryView.setVisibility(View.VISIBLE);
        binding.followList.setVisibility(View.GONE);
        ChatLogHelper.logError(new StringBuilder("code: ").append(code).append(", msg: "),
                msg, "RelationFragment", "getRelationList", 1017);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class RelationFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // Before the first load, filtering returns a result with a count of zero and no
            // values.
            if (relationList == null) return results;

            // An empty query restores the full loaded list.
            if (TextUtils.isEmpty(charSequence)) {
                results.values = relationList;
                results.count = relationList.size();

            } else {
                ArrayList<Message2> tempList = new ArrayList<>();
                for (Message2 rela : relationList) {

                    // Case-insensitive substring match, with both sides trimmed; for example, the
                    // query " An " matches the subject "Joanna" because "an" occurs in "joanna".
                    if (rela.subject.trim().toLowerCase().contains(charSequence.toString().trim().toLowerCase())) {
                        tempList.add(rela);
                    }
                }

                results.values = tempList;
                results.count = tempList.size();
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // values is either one of the lists built in performFiltering or null when nothing had
            // loaded yet.
            List<Message2> result = (List<Message2>) filterResults.values;
            adapter.setList(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(RelationEvent event) {
        // adapter is null before setupView and relationList is null before the first load, so
        // early events are ignored.
        if (adapter == null || relationList == null) {
            return;
        }
        // Sync the follow state of the user named in the event
        for (Message2 rela: relationList) {
            if (event.message.equals(rela.body)) {
                // An event with code HTTP_OK marks the matching user as followed; any other code
                // marks them as not followed.
                rela.flagged = event.code == RelationEvent.HTTP_OK;
            }
        }
        // Redraws every row, since the matching entry's position in the possibly filtered adapter
        // list is not tracked.
        adapter.notifyDataSetChanged();
    }

    public final void loadRelationList() {
        // The loader is hidden again by showResult or onRequestFailed; the presenter reports back
        // through those two methods.
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        presenter.getRelationList(startPage, pageSize, relationType, "refresh");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears whatever RequestManager holds under this fragment's toString tag, the same tag
        // follow and unfollow register their requests with.
        RequestManager.getInstance().remove(toString());
        super.onDestroy();
    }

    /**
     * A null row is ignored. The request is sent with postRequest, and on success flagged is set
     * to true on the same object the adapter shows, followed by a redraw.
     */
    public final void follow(final Message2 relationBean) {
        if (relationBean == null) return;
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        // relationBean is final so the callback updates the exact entry that was clicked.
        RequestManager.getInstance().postRequest(toString(), relationBean.body, new RequestManager.RequestCallback2() {
            @Override
            public void onSuccess() {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                relationBean.flagged = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.logError(new StringBuilder("code: ").append(code).append(", msg: "),
                        msg, "RelationFragment", "follow", 1015);
            }
        });
    }

    /**
     * Mirrors follow, but sends through getRequest and clears flagged on success.
     */
    public final void unfollow(final Message2 relationBean) {
        if (relationBean == null) return;
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getRequest(toString(), relationBean.body, new RequestManager.RequestCallback2() {
            @Override
            public void onSuccess() {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                relationBean.flagged = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                ChatLogHelper.logError(new StringBuilder("code: ").append(code).append(", msg: "),
                        msg, "RelationFragment", "unfollow", 1014);
            }
        });
    }
}
