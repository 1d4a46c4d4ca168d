/*
 * Shows a paged list of CallInfo rows with pull-to-refresh and load-more, filled by a ListContract
 * presenter. onResume and pull-to-refresh reload from page 1 and replace the rows, load-more
 * appends the next page, and showUsers advances pageNum after each delivered page. Tapping a row
 * opens that user's profile, and tapping its video icon runs the same call checks as
 * ImHomeFragment before starting a video call. Call requests are keyed by this.toString() and
 * cleared in onDestroyView.
 */
package app.chat3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import app.base.BaseMvpFragment;
import app.binding2.FragmentPersonListBinding;
import app.call3.CallLauncher;
import app.common2.ToastUtils;
import app.content.ListContract;
import app.content.ListPresenterImpl;
import app.core.CallbackManager;
import app.helper.EventListenerRegistry;
import app.home.CallsAdapter;
import app.info.GroupInfo;
import app.model2.CallInfo;
import app.module.CallModule;
import app.store.ChatStore;

import androidx.annotation.NonNull;
import g.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class UserListFragment extends BaseMvpFragment<FragmentPersonListBinding, ListContract.Presenter> implements ListContract.View2 {

    /**
     * Next page to request; reset to 1 by onResume and refresh, and incremented only by showUsers.
     * Example: resume loads page 1, making pageNum 2; load-more then requests page 2, making it 3.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    public CallsAdapter adapter;

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(final Bundle savedInstanceState, final View rootView) {
        new ListPresenterImpl(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CallsAdapter();
        binding.recyclerView.setAdapter(adapter);

        // The adapter shows this layout whenever its list is empty, such as after a refresh that
        // returned no rows.
        adapter.setEmptyView(R.layout.empty_relation);

        // Stays visible until the first showUsers or showError hides it.
        binding.loadingView.setVisibility(View.VISIBLE);

        // Registers iv_video for child clicks; the listener checks the id again before starting a
        // call.
        adapter.addChildClickViewIds(R.id.iv_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_video) {
                    startVideoChat(UserListFragment.this.adapter.getItem(position));
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the tapped row's userId from the fragment's adapter field rather than from
                // the callback parameter.
                PersonalInfoActivity.start(getContext(), UserListFragment.this.adapter.getItem(position).userId);
            }
        });

        binding.refreshLayout.setMiloLoadMoreEnabled(true);
        binding.refreshLayout.setMiloRefreshEnabled(true);
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // A pull-to-refresh starts again from page 1, as onResume does, so both paths
                // request the same first page.
                pageNum = 1;
                presenter.load(pageNum, pageSize, true);
            }

            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Requests pageNum as it stands, which showUsers has already moved past the last
                // loaded page; false makes showUsers append.
                presenter.load(pageNum, pageSize, false);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showUsers(List<CallInfo> list, boolean isRefresh) {
        // A refresh replaces the rows, while a load-more appends them.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }

        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();

        // Counts every delivered page, even an empty one, so a load-more after an empty page asks
        // for the page after it.
        this.pageNum++;
    }

    /**
     * Hides the indicators the same way as showUsers but leaves pageNum unchanged, so the next
     * load-more retries the same page.
     */
    @Override
    public void showError(int code, String message) {
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
    }

    public void startVideoChat(CallInfo callInfo) {
        // No request is made while a call is in progress.
        if (CallModule.CallManager.getInstance().isCalling()) {
            return;
        }

        ChatStore.Holder.getInstance().requestCall(UserListFragment.this.toString(), UserListFragment.class.getSimpleName(), callInfo.imAccount, "videoChat", new ChatStore.CallCallback() {
            @Override
            public void onCall(GroupInfo groupInfo) {
                // Same branching as ImHomeFragment: canCall starts the call from the CallInfo, a
                // VIP without coins sees the recharge dialog, a VIP with coins gets nothing, and a
                // non-VIP is sent to the VIP page.
                if (groupInfo.canCall) {
                    CallLauncher.startVideoCallFromJson(getActivity(), callInfo);
                } else if (groupInfo.isVip) {
                    if (!groupInfo.hasCoins) {
                        EventListenerRegistry.EventListenerRegistryInstance.getInstance().getHandler().showRechargeDialog(getContext());
                    }
                } else {
                    EventListenerRegistry.EventListenerRegistryInstance.getInstance().getHandler().openVip(getContext(), "3");
                }
            }

            @Override
            public void onFail(int ret) {
                ToastUtils.show(R.string.get_vip_failed);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Uses the same this.toString() key passed to requestCall, and runs when the view is
        // destroyed rather than when the fragment is.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        ChatStore.Holder.getInstance().unregister(this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1 and replaces the list, discarding pages
        // added by load-more.
        pageNum = 1;
        presenter.load(pageNum, pageSize, true);
    }
}
