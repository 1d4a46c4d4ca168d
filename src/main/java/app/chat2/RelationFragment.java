/*
 * Shows call records in a paged RecyclerView with pull-to-refresh and load-more, and starts a
 * video call from a row's video icon after a VIP check. Paging hangs on pageIndex: onResume and a
 * refresh reset it to 1 and ask the presenter to replace the list, while load-more asks for the
 * current page so it can be appended. onRecordsLoaded or onLoadFailed then hides the loading view
 * and ends the refresh animation. Callbacks are keyed by toString() and cleared in onDestroyView.
 */
package app.chat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import annotation.NonNull;
import annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentPersonListBinding;
import app.call3.CallLauncher;
import app.common2.ToastUtils;
import app.core.CallbackManager;
import app.home.adapter.CallListAdapter;
import app.model2.CallInfo;
import app.rank.mvp.RankContracts;
import app.rank.mvp.RecordPresenterImpl;

import call.CallModule.CallManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import helper.EventListenerRegistry.EventListenerRegistryInstance;

import java.util.List;

import quickadapter.BaseQuickAdapter;

import quicklistener.OnItemChildClickListener;
import quicklistener.OnItemClickListener;

import result.GroupInfo;

import store.ChatModule.ChatStore;
import store.ChatModule.VipCallback;

public class RelationFragment extends BaseMvpFragment<FragmentPersonListBinding, RankContracts.RecordPresenter> implements RankContracts.RecordView {

    public CallListAdapter adapter;

    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflateAttach(inflater, container, false);
    }

    @Override
    public void onPrepareView() {

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View parent) {
        // The new presenter is not stored here; later code reads the inherited presenter field.
        new RecordPresenterImpl(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CallListAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // The loading view stays up until the first load succeeds or fails.
        binding.loadingView.setVisibility(View.VISIBLE);
        // Only iv_video is registered as a clickable child, and the listener still checks the id
        // before it starts a call.
        adapter.addChildClickViewIds(R.id.iv_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_video) {

                    // Reads the row from the fragment's own adapter field, not from the callback's
                    // wildcard-typed parameter, so the item comes back as a CallInfo.
                    startVideoChat(RelationFragment.this.adapter.getItem(position));
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                PersonalInfoActivity.start(getContext(), RelationFragment.this.adapter.getItem(position).userId);
            }
        });

        binding.refreshLayout.setMiloLoadMoreEnabled(true);
        binding.refreshLayout.setMiloRefreshEnabled(true);
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Passes isRefresh false so the result is appended; after a resume loads page 1,
                // pageIndex is 2, so the first load-more asks for page 2 and the next one for page
                // 3.
                presenter.loadRecords(pageIndex, pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadRecords(pageIndex, pageSize, true);
            }
        });
    }

    public void startVideoChat(CallInfo info) {
        // Same VIP flow as the message tab: no request while a call is active, the toString() key
        // lets onDestroyView remove the callback, and for VIP users the call is started from the
        // CallInfo.
        if (CallManager.getInstance().isInCall()) {
            return;
        }

        ChatStore.getInstance().requestCall(toString(),
            RelationFragment.class.getSimpleName(),
            info.imAccount,
            "videoChat",
            new VipCallback() {
                @Override
                public void onCall(GroupInfo groupInfo) {
                    if (groupInfo.vip) {
                        //vip query success,vip user
                        CallLauncher.startVideoCallFromJson(getActivity(), info);
                    } else {
                        //no vip dialog
                        if (groupInfo.tipRequired) {
                            if (!groupInfo.tipShown) {
                                EventListenerRegistryInstance.get().getListener().showTip(getContext());
                            }
                        } else {
                            EventListenerRegistryInstance.get().getListener().openVip(getContext(), "3");
                        }

                    }
                }

                @Override
                public void onFail(int code) {
                    ToastUtils.show(R.string.get_vip_failed);
                }
            });
    }

    @Override
    public void onRecordsLoaded(List<CallInfo> list, boolean isRefresh) {
        // A refresh replaces the list through setList, and any other load appends the new page to what
        // is shown.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
        pageIndex++;
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        binding.loadingView.setVisibility(View.GONE);
        // pageIndex is left unchanged on failure, so the next load-more asks for the same page
        // again.
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view is destroyed rather than in onDestroy, so store results stop once
        // the view is gone.
        CallbackManager.getInstance().clearCallbacks(toString());
        ChatStore.getInstance().removeCallback(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts paging from 1 on every resume, as a pull-to-refresh does; both
        // replace the list, and onRecordsLoaded advances pageIndex after each success.
        pageIndex = 1;
        presenter.loadRecords(pageIndex, pageSize, true);
    }
}
