/*
 * Shows a paged list of call records with pull-to-refresh and load-more. A presenter supplies the
 * data and reports back through showCalls or showError. Paging state lives in pageIndex, which
 * resets to 1 on refresh and on resume and advances after every page that is delivered. Tapping a
 * row opens a profile. Tapping its video icon asks the video-chat store whether a call may start,
 * and then launches the call, opens recharge, or opens the VIP screen. Entries registered under
 * this fragment's toString key are removed when its view is destroyed.
 */
package app.home.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.home.activity.PersonalInfoActivity;

import app.base.BaseMvpFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.CallRecordContract;
import app.contract.CallRecordPresenter;

import home.CallsAdapter;

import java.util.List;

import app.core.ToastUtils;

import app.binding2.FragmentPersonListBinding;

import app.model2.CallInfo;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import call.CallModule.CallManager;

import app.call3.CallLauncher;

import app.core.CallbackManager;

import app.vip.VideoChatModule;

import app.model4.GroupInfo;

import bridge.AppBridge;

public class CallRecordFragment extends BaseMvpFragment<FragmentPersonListBinding, CallRecordContract.IPresenter>
        implements CallRecordContract.IView {

    public CallsAdapter adapter;
    /**
     * The next page to request; 1 is the first page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public void showError(int code, String msg) {
        // Hides the loading view and stops the refresh animation. pageIndex is not advanced, so
        // the next load-more asks for the same page again.
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
    }

    @Override
    public void showCalls(List<CallInfo> networkCallbackContact, boolean isRefresh) {
        // A refresh replaces the list and a load-more appends to it; for example, two delivered
        // pages of 20 leave 40 rows.
        if (isRefresh) {
            adapter.setList(networkCallbackContact);
        } else {
            adapter.addData(networkCallbackContact);
        }

        // The empty view depends on the adapter's combined data, so an empty load-more page that
        // follows earlier pages keeps the list visible.
        if (adapter.getData().size() == 0) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.layoutEmpty.setVisibility(View.GONE);
        }

        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
        // This runs after every delivered page, even an empty one. After a refresh loads page 1,
        // the next load-more requests page 2.
        pageIndex ++;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflate(inflater, container, false);
    }

    @Override
    public void onPrepare() { }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // The created presenter is not stored here. The presenter field is filled only if its
        // constructor calls setPresenter, as BasePresenter's constructor does.
        new CallRecordPresenter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CallsAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.loadingView.setVisibility(View.VISIBLE);

        // The adapter delivers child clicks only for view ids registered here, so the video icon
        // must be added before its listener can fire.
        adapter.addChildClickViewIds(R.id.iv_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_video) {
                    // 跳转到视频聊天界面
                    startVideoCall(adapter.getItem(position));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Opens the profile screen with the tapped row's userId and id.
                PersonalInfoActivity.start(getContext(), adapter.getItem(position).userId, adapter.getItem(position).id);
            }
        });
        binding.refreshLayout.setMiloLoadMoreEnabled(true);
        binding.refreshLayout.setMiloRefreshEnabled(true);
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout layout) {
                presenter.loadCalls(pageIndex, pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout layout) {
                // A refresh restarts from page 1 and passes true, so showCalls replaces the list
                // rather than appending to it.
                pageIndex = 1;
                presenter.loadCalls(pageIndex, pageSize, true);
            }
        });


        // Tapping the empty view hides it and starts a refresh; the result shows it again if the
        // list is still empty.
        binding.layoutEmpty.setOnClickListener(different -> {
            binding.refreshLayout.autoRefresh();
            binding.layoutEmpty.setVisibility(View.GONE);
        });
    }

    /**
     * Returns at once while the call manager reports it is busy. Otherwise it sends the request
     * keyed by toString, so onDestroyView can remove it, and the callback picks one of three
     * outcomes.
     */
    public void startVideoCall(CallInfo userProfile) {

        if (CallManager.Holder.getInstance().isBusy()) { return; }

        VideoChatModule.ChatStore.getInstance().requestCall(toString(), CallRecordFragment.class.getSimpleName(), userProfile.imAccount, "videoChat", new VideoChatModule.CallCallback() {

                    @Override
                    public void onCall(GroupInfo groupInfo) {

                        // Channel name, sign and uid are filled only when groupInfo carries a
                        // sign. Otherwise they are passed on as null, null and 0.
                        String channelName = null, sign = null;
                        long uid = 0L;
                        if (groupInfo.sign != null) {
                            channelName = userProfile.imAccount;
                            sign = groupInfo.sign;
                            uid = groupInfo.uid;
                        }

                        // canCall is checked before lackBalance. lackBalance opens recharge unless
                        // groupInfo.handled is set. Any other refusal records call_video as the
                        // VIP source and opens the VIP screen with "3".
                        if (groupInfo.canCall) {
                            CallLauncher.startVideoCallFromJsonWithIds(getActivity(), userProfile, channelName, sign, uid);
                        } else if (groupInfo.lackBalance) {
                            if (!groupInfo.handled) {
                                AppBridge.Holder.getInstance().getNavigator().openRecharge(getContext());
                            }
                        } else {
                            AppBridge.Holder.getInstance().getNavigator().setVipSource("call_video");
                            AppBridge.Holder.getInstance().getNavigator().openVip(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Any failure code gives the same toast.
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both cleanups use toString, the same key that was passed to requestCall.
        CallbackManager.getInstance().clearCallbacks(toString());
        VideoChatModule.ChatStore.getInstance().remove(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 as a refresh, so coming back to the tab replaces the list.
        pageIndex = 1;
        presenter.loadCalls(1, pageSize, true);
    }
}
