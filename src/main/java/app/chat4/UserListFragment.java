/*
 * Shows a paged, refreshable list of CallInfo records fetched through the MatchPresenter and drawn
 * by CallRecordAdapter. Each successful reply advances page, and refresh or resume restarts at
 * page 1. Load-more asks for the current page, so pages are requested in order. Tapping a row
 * opens that user's profile. Tapping its video icon asks ChatStore whether a call may start, then
 * starts it, opens recharge or opens the VIP page. Store callbacks kept under this fragment's
 * toString() are dropped when the view is destroyed.
 */
package app.chat4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseMvpFragment;
import app.binding2.FragmentPersonListBinding;
import app.call3.CallLauncher;
import call.CallModule.CallManager;
import app.core.ToastUtils;
import app.core.CallbackManager;
import bridge.AppBridge;
import app.match3.MatchContract;
import app.match3.MatchPresenterImpl;
import app.model2.CallInfo;
import app.model4.GroupInfo;
import app.vip.VideoChatModule.CallCallback;
import app.vip.VideoChatModule.ChatStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import home2.CallRecordAdapter;

import java.util.List;

// Matching
public class UserListFragment extends BaseMvpFragment<FragmentPersonListBinding, MatchContract.MatchPresenter> implements MatchContract.MatchView {
    /**
     * Next page to request: 1 after refresh or resume, raised by one after each successful
     * showMatches, and left unchanged on error.
     */
    public int page = 1;
    public int pageSize = 20;
    public CallRecordAdapter adapter;

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        new MatchPresenterImpl(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CallRecordAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The adapter shows this layout whenever its data is empty, for example when a refresh
        // returns no records.
        adapter.setEmptyView(R.layout.empty_relation);

        // Stays visible until the first showMatches or showError hides it.
        binding.loadingView.setVisibility(View.VISIBLE);

        // Child clicks reach the listener below only for ids registered here, so the video icon
        // must be listed.
        adapter.addChildClickViewIds(R.id.iv_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_video) {
                    UserListFragment.this.startVideoChat(UserListFragment.this.adapter.getItem(position));
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PersonalInfoActivity.start(UserListFragment.this.getContext(), UserListFragment.this.adapter.getItem(position).userId, UserListFragment.this.adapter.getItem(position).id);
            }
        });

        binding.refreshLayout.setMiloLoadMoreEnabled(true);
        binding.refreshLayout.setMiloRefreshEnabled(true);
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout layout) {
                // Load-more sends the current page without resetting it, so after page 1 succeeds
                // it asks for page 2; false makes showMatches append.
                UserListFragment.this.presenter.requestMatches(UserListFragment.this.page, UserListFragment.this.pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout layout) {
                // Refresh restarts at page 1 and passes true so showMatches replaces the list.
                UserListFragment.this.page = 1;
                UserListFragment.this.presenter.requestMatches(UserListFragment.this.page, UserListFragment.this.pageSize, true);
            }
        });
    }


    @Override
    public void showError(int code, String msg) {
        // Errors hide the loading view and stop the refresh animation but keep page, so the next
        // load-more asks for the same page again.
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
    }

    @Override
    public void showMatches(List<CallInfo> result, boolean refresh) {
        if (refresh) {
            adapter.setList(result);
        } else {
            adapter.addData(result);
        }

        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
        // Raised only after data is shown; for example, a refresh that returns page 1 leaves page
        // at 2 for the next load-more.
        page++;
    }

    public void startVideoChat(CallInfo user) {
        if (CallManager.Holder.getInstance().isBusy()) {
            return;
        }

        ChatStore.getInstance().requestCall(toString(), UserListFragment.class.getSimpleName(),
                user.imAccount, "videoChat", new CallCallback() {
                    @Override
                    public void onCall(GroupInfo g) {
                        // canCall starts the call from the CallInfo record; lackBalance opens
                        // recharge unless the reply is marked handled; any other reply opens the
                        // VIP page.
                        if (g.canCall) {
                            CallLauncher.startVideoCallFromJson(getActivity(), user);
                        } else if (g.lackBalance) {
                            if (!g.handled) {
                                AppBridge.Holder.getInstance().getNavigator().openRecharge(getContext());
                            }
                        } else {
                            AppBridge.Holder.getInstance().getNavigator().openVip(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int connID) {
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both managers drop entries stored under this fragment's toString(), the same key
        // requestCall received.
        CallbackManager.getInstance().clearCallbacks(toString());
        ChatStore.getInstance().remove(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first batch as page 1, replacing the list; the following
        // load-more then asks for page 2.
        page = 1;
        presenter.requestMatches(page, pageSize,true);
    }
}
