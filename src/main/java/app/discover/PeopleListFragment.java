/*
 * Fragment that shows a paged, pull-to-refresh list of CallInfo entries and lets the user open a
 * profile or start a video call. Each resume or pull-to-refresh asks the MatchContract presenter
 * for page 1 as a refresh, while load-more asks for the current page. The presenter answers
 * through loadCallListSuccess or loadCallListFailed, which update the adapter and the shared page
 * counter. A video tap goes through CallStateManager and CallChecker before reaching the call
 * screen, recharge or VIP purchase.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import app.adapter5.CallListAdapter;
import app.base.BaseMvpFragment;
import app.binding2.FragmentPersonListBinding;
import app.call.CallStateManager;
import app.callcheck.CallChecker;
import app.common2.ToastHelper;
import app.core.RequestManager;
import app.entity.CallCheckResult;
import app.match2.MatchContract;
import app.match2.MatchPresenterImpl;
import app.model2.CallInfo;
import app.util.PayEntry;
import app.video.VideoCallLauncher;

import java.util.List;

public class PeopleListFragment extends BaseMvpFragment<FragmentPersonListBinding, MatchContract.Presenter> implements MatchContract.View {
    public CallListAdapter matchRvAdapter;
    /**
     * Next page to request. It starts at 1 and advances only after a successful load, so it is one
     * past the last page shown.
     */
    public int page = 1;
    public int pageSize = 20;

    /**
     * Failure hides the loading view and calls the same two refresh-layout methods as success, but
     * leaves page unchanged, so the next load-more asks for the same page again.
     */
    @Override
    public void loadCallListFailed(int code, String msg) {
        binding.mLoadingView.setVisibility(View.GONE);
        binding.mRefreshLayout.S0();
        binding.mRefreshLayout.V0();
    }

    @Override
    public void loadCallListSuccess(List<CallInfo> list, boolean isRefresh) {
        // A refresh replaces the whole list; otherwise the new page is appended. For example,
        // after onResume page is 1, success shows page 1 and sets page to 2, and the next
        // load-more requests page 2.
        if (isRefresh) {
            matchRvAdapter.setList(list);
        } else {
            matchRvAdapter.addData(list);
        }
        binding.mLoadingView.setVisibility(View.GONE);
        binding.mRefreshLayout.S0();
        binding.mRefreshLayout.V0();
        page++;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        // The instance is not kept here; later calls go through the inherited presenter field.
        new MatchPresenterImpl(this);
        binding.mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        matchRvAdapter = new CallListAdapter();
        binding.mRvList.setAdapter(matchRvAdapter);
        matchRvAdapter.setEmptyView(R.layout.empty_relation);
        binding.mLoadingView.setVisibility(View.VISIBLE);
        // The adapter only reports child clicks for views registered here, so the video icon must
        // be added for the listener below to fire for it.
        matchRvAdapter.addChildClickViewIds(R.id.iv_video);
        matchRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_video) {
                    startVideoChat(matchRvAdapter.getItem(position));
                }
            }
        });
        matchRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PersonalInfoActivity.start(getContext(), matchRvAdapter.getItem(position).id);
            }
        });
        binding.mRefreshLayout.setMiloLoadMoreEnabled(true);
        binding.mRefreshLayout.setMiloRefreshEnabled(true);
        binding.mRefreshLayout.setMiloRefreshListener(new MiloRefreshLayout.OnMiloRefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout layout) {
                presenter.getPeopleList(page, pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout layout) {
                // Pull to refresh starts from page 1, as onResume does.
                page = 1;
                presenter.getPeopleList(page, pageSize, true);
            }
        });
    }

    public void startVideoChat(CallInfo callInfo) {
        // Ignore the tap while a call is already going on
        if (CallStateManager.Companion.getInstance().isCalling()) {
            return;
        }
        // toString() keys this check, so onDestroyView can cancel it with the same key.
        CallChecker.Companion.getInstance().check(toString(), PeopleListFragment.class.getSimpleName(), callInfo.uid, "videoChat", new CallChecker.CheckCallback() {
            @Override
            public void onCall(CallCheckResult result) {
                // canCall launches the call and a VIP without balance is sent to recharge. A VIP
                // who has balance but still can't call gets no action, and anyone else is sent to
                // the VIP screen with "3".
                if (result.canCall) {
                    VideoCallLauncher.start(getActivity(), callInfo);
                } else if (result.isVip) {
                    if (!result.hasBalance) {
                        PayEntry.Companion.getInstance().getService().openRecharge(getContext());
                    }
                } else {
                    PayEntry.Companion.getInstance().getService().openVip(getContext(), "3");
                }
            }

            @Override
            public void onFail(int code) {
                ToastHelper.show(R.string.get_vip_failed);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both cancels use toString(), the same key passed to CallChecker.check.
        RequestManager.getInstance().cancel(toString());
        CallChecker.Companion.getInstance().cancel(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 as a refresh, dropping pages loaded before.
        page = 1;
        presenter.getPeopleList(page, pageSize, true);
    }
}
