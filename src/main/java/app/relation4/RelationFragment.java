/*
 * Shows one relation list, whose type comes from the fragment arguments, and fetches it through
 * the presenter in a single page. Users can follow or unfollow rows, and search text filters the
 * loaded list locally. initView registers with EventBus, then builds the presenter, adapter and
 * filter, and then calls refresh. onSuccess or onCommentFailed switches between the list and the
 * retry view. relationList keeps the full fetch while the adapter may show a filtered subset of
 * the same Message2 objects, so flag changes from follow, unfollow or a RelationEvent appear in
 * both. onDestroy unregisters and removes requests tagged with this fragment's toString().
 */
package app.relation4;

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
import app.model3.RelationEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.adapter.RelationAdapter;

import comment.CommentContract;
import comment.CommentPresenterImpl;

public class RelationFragment extends BaseMvpFragment<RelationBinding2, CommentContract.CommentPresenter>
        implements CommentContract.CommentView, Filterable {
    /**
     * Bundle key that newInstance writes and initView reads back to get the relation type.
     */
    public static final String ARG_RELATION_TYPE = "key_relation_type";

    public String relationType;

    /**
     * Full, unfiltered result of the last successful fetch; it stays null until then, and in that
     * state the filter and the event handler do nothing.
     */
    public List<Message2> relationList;
    public final int startPage = 1;
    /**
     * Integer.MAX_VALUE asks for everything in one page, so refresh never pages further than
     * startPage.
     */
    public final int pageSize = Integer.MAX_VALUE;
    public RelationAdapter relationAdapter;
    public RelationFragment.RelationFilter filter;

    public RelationFragment() {
    }

    /**
     * initView reads getArguments() without a null check, so instances need to come from this
     * method and not from the bare constructor.
     */
    public static RelationFragment newInstance(String type) {
        RelationFragment fragment = new RelationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RELATION_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RelationBinding2.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // EventBus rejects a subscriber that registers twice, so registration is checked first; it
        // then lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new CommentPresenterImpl(this));

        relationType = getArguments().getString(ARG_RELATION_TYPE);

        // "friends" gets the mutual-search hint and every other type gets the follow-search hint,
        // while "fans" hides the search bar altogether.
        binding.searchInput.setHint("friends".equals(relationType) ? R.string.search_mutu : R.string.search_follow);
        binding.searchLayout.setVisibility("fans".equals(relationType) ? View.GONE : View.VISIBLE);

        filter = new RelationFilter();

        binding.networkLayout.retryView.setOnClickListener(this::onRefreshClick);

        relationAdapter = new RelationAdapter(this);
        binding.followList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.followList.setAdapter(relationAdapter);
        relationAdapter.setEmptyView(R.layout.empty_relation);
        // Only these two child ids reach onItemChildClick, which then picks follow or unfollow by
        // the clicked id.
        relationAdapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);
        relationAdapter.setOnItemChildClickListener(this::onItemChildClick);
        relationAdapter.setOnItemClickListener(this::onItemClick);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reruns the filter; Filter computes matches off the main thread
                // and delivers them through publishResults on the main thread.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refresh();
    }

    private void onRefreshClick(View view) {
        refresh();
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.tv_follow) {
            follow(relationAdapter.getItem(position));
        } else if (view.getId() == R.id.tv_unfollow) {
            unfollow(relationAdapter.getItem(position));
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The row's body value is what the profile screen receives.
        PersonalInfoActivity.start(getActivity(), relationAdapter.getItem(position).body);
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onSuccess(RelationListResponse response) {
        binding.loadLayout.loadingView.setVisibility(View.GONE);
        binding.networkLayout.retryView.setVisibility(View.GONE);
        binding.followList.setVisibility(View.VISIBLE);
        // A null list returns early and leaves the previous rows in the adapter, although the list
        // view has already been made visible.
        List<Message2> data = response.list;
        if (data == null) {
            return;
        }
        relationList = data;
        relationAdapter.setList(relationList);
    }

    @Override
    public void onCommentFailed(String mode, int code, String error) {
        binding.loadLayout.loadingView.setVisibility(View.GONE);
        binding.networkLayout.retryView.setVisibility(View.VISIBLE);
        binding.followList.setVisibility(View.GONE);
        ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "),
                error, "RelationFragment", "getRelationList", 1017);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(RelationEvent event) {
        // Events that arrive before the first successful load are dropped.
        if (relationAdapter == null || relationList == null) {
            return;
        }
        for (Message2 item : relationList) {
            // Every row whose body equals the event message is updated: code HTTP_OK sets flagged
            // to true, and any other code sets it to false.
            if (event.message.equals(item.body)) {
                item.flagged = event.code == RelationEvent.HTTP_OK;
            }
        }
        // Because filtered lists hold the same objects as relationList, redrawing the adapter
        // shows the new flag even while a search is active.
        relationAdapter.notifyDataSetChanged();
    }

    public final void refresh() {
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        mPresenter.getRelationList(startPage, pageSize, relationType, "refresh");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Uses the same toString() tag that follow and unfollow pass to RequestManager.
        RequestManager.getInstance()
                .remove(toString());
        super.onDestroy();
    }

    /** 取消关注 */
    public final void unfollow(final Message2 bean) {
        // A null row is ignored: no spinner is shown and no request is sent.
        if (bean == null) {
            return;
        }
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        // Unfollow goes through getRequest and follow through postRequest, each tagged with
        // toString() and the row's body; on success only the local flag changes and the list is
        // not fetched again.
        RequestManager.getInstance().getRequest(toString(),
                bean.body, new RequestManager.RequestCallback2() {
                    @Override
                    public void onSuccess() {
                        binding.loadLayout.loadingView.setVisibility(View.GONE);
                        bean.flagged = false;
                        if (relationAdapter != null) {
                            relationAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(R.string.unrelation_suc);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        binding.loadLayout.loadingView.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.unrelation_error);
                        ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "),
                                error, "RelationFragment", "unfollow", 1014);
                    }
                });
    }

    /** 关注 */
    public final void follow(final Message2 bean) {
        if (bean == null) {
            return;
        }
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        RequestManager.getInstance().postRequest(toString(),
                bean.body, new RequestManager.RequestCallback2() {
                    @Override
                    public void onSuccess() {
                        binding.loadLayout.loadingView.setVisibility(View.GONE);
                        bean.flagged = true;
                        if (relationAdapter != null) {
                            relationAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(R.string.relation_suc);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        binding.loadLayout.loadingView.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.unrelation_error);
                        ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "),
                                error, "RelationFragment", "follow", 1015);
                    }
                });
    }

    /** 搜索本地数据 */
    public class RelationFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults res = new FilterResults();
            // Before the first load this returns count 0 with null values, and that null is then
            // handed to setList.
            if (relationList == null) return res;
            if (TextUtils.isEmpty(constraint)) {
                // An empty query returns relationList itself, which restores the full list.
                res.values = relationList;
                res.count = relationList.size();
            } else {
                List<Message2> temp = new ArrayList<>();
                for (Message2 bean : relationList) {
                    String name = bean.subject;
                    // Matching is a case-insensitive substring test on trimmed values: subject "
                    // Alice " and query "ali" become "alice" and "ali", so the row is kept.
                    if (name.trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        temp.add(bean);
                    }
                }
                res.values = temp;
                res.count = temp.size();
            }
            return res;
        }

        @Override
        public void publishResults(final CharSequence constraint, FilterResults results) {
            // results.values is a List<Message2> when performFiltering builds one, and null before
            // the first load.
            List<Message2> data = (List<Message2>) results.values;
            relationAdapter.setList(data);
        }
    }
}
