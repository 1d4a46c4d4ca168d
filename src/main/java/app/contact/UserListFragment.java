/*
 * Shows a paged list of CallInfo entries loaded through the match presenter, with pull-to-refresh
 * and load-more. onResume and refresh reset pageIndex to 1 and replace the list. Load-more asks
 * for the current pageIndex and appends the result. showMatches advances pageIndex after each
 * success, and onError leaves it as it is. Tapping an item opens PersonalInfoActivity for that
 * entry's imAccount. Tapping its video icon runs the same call permission check as the contacts
 * banner.
 */
package app.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseMvpFragment;
import app.binding2.FragmentPersonListBinding;
import app.call.CallModule;
import app.check.GroupInfo;
import app.common2.ToastUtils;
import app.core.CallbackManager;
import app.call3.CallLauncher;
import app.main.adapter.CallAdapter;
import app.match.MatchContracts;
import app.match.MatchPresenter;
import app.model2.CallInfo;
import app.registry.EventListenerRegistry;
import app.store.ChatModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import java.util.List;

public class UserListFragment extends BaseMvpFragment<FragmentPersonListBinding, MatchContracts.MatchActions> implements MatchContracts.MatchView {
    public CallAdapter adapter;
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        new MatchPresenter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CallAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The adapter shows this layout whenever its list is empty.
        adapter.setEmptyView(R.layout.empty_relation);
        // The loading view stays visible until the first showMatches or onError hides it.
        binding.loadingView.setVisibility(View.VISIBLE);

        // The adapter delivers child clicks only for registered view ids, so without this iv_video
        // taps would never reach the listener below.
        adapter.addChildClickViewIds(R.id.iv_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId()==R.id.iv_video) {
                    // Uses the fragment's adapter field because the callback parameter of the same
                    // name hides it.
                    startVideoChat(UserListFragment.this.adapter.getItem(position));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PersonalInfoActivity.start(getContext(),UserListFragment.this.adapter.getItem(position).imAccount);
            }
        });

        binding.refreshLayout.setMiloLoadMoreEnabled(true);
        binding.refreshLayout.setMiloRefreshEnabled(true);
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout swipeRefreshLayout) {
                // Asks for the current pageIndex, which the last showMatches has already advanced.
                presenter.loadMatches(pageIndex, pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout swipeRefreshLayout) {
                // A pull-to-refresh restarts from page 1, the same first page onResume uses.
                pageIndex = 1;
                presenter.loadMatches(pageIndex, pageSize, true);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflate(inflater, container, false);
    }

    /**
     * Works like the contacts version, but keys the check by userId and launches through
     * startVideoCallFromJson. Using the toString() key lets onDestroyView's remove drop a pending
     * check.
     */
    public void startVideoChat(CallInfo callInfo) {
        if (CallModule.CallManager.getInstance().isBusy()) {
            return;
        }
        ChatModule.ChatStore.getInstance().requestCall(toString(), UserListFragment.class.getSimpleName(), callInfo.userId, "videoChat",
                new ChatModule.CallCheckCallback() {
                    @Override
                    public void onCall(GroupInfo groupInfo) {
                        if (groupInfo.canCall) {
                            CallLauncher.startVideoCallFromJson(getActivity(), callInfo);
                        } else if (groupInfo.isVip) {
                            if (!groupInfo.hasRemaining) {
                                EventListenerRegistry.Holder.getInstance().getHandler().showCallDenied(getContext());
                            }
                        } else {
                            EventListenerRegistry.Holder.getInstance().getHandler().showVipDialog(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        ToastUtils.show(R.string.get_vip_failed);
                    }
                });
    }


    @Override
    public void onError(int code, String msg) {
        // pageIndex is not advanced on error, so the next load-more asks for the same page again.
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
    }

    @Override
    public void showMatches(List<CallInfo> list, boolean isRefresh) {
        // A refresh replaces the whole list, and a load-more appends to the rows already shown.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();

        // Each successful page advances the index whether or not the list was empty. For example,
        // onResume loads page 1, and the next load-more then asks for page 2.
        pageIndex++;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears callbacks with the same toString() key used for call checks, at view teardown
        // rather than at fragment destroy.
        CallbackManager.getInstance().clearCallbacks(toString());
        ChatModule.ChatStore.getInstance().remove(toString());
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 and replaces the list, so pages appended earlier are dropped
        // on return.
        pageIndex=1;
        presenter.loadMatches(pageIndex, pageSize, true);
    }
}
