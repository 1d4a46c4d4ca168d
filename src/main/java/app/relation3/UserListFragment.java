/*
 * Shows a paged list of call records in a RecyclerView, with pull-to-refresh and load-more. The
 * presenter loads records by page; showRecords either replaces or appends them and advances page,
 * while showError only stops the loading indicators. Tapping a row opens that person's profile,
 * and tapping its video icon asks the chat store, under this fragment's toString() key, whether a
 * video call may start; onDestroyView drops that key's callbacks.
 */
package app.relation3;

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
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import java.util.List;

import app.ui.adapter4.CallListAdapter;
import app.base.BaseMvpFragment;
import call.CallModule;
import app.list.ListContract;
import app.list.ListPresenterImpl;
import app.binding2.FragmentPersonListBinding;
import im.EventListenerRegistry;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.model2.CallInfo;
import permission.GroupInfo;
import store.ChatModule;
import app.common2.ToastUtils;

public class UserListFragment extends BaseMvpFragment<FragmentPersonListBinding, ListContract.ListPresenter> implements ListContract.ListView {


    /**
     * Created in initView; the click listeners read rows through this field rather than through
     * their adapter parameter.
     */
    public CallListAdapter adapter;

    /**
     * Next page to request: set to 1 before each full reload and incremented after every
     * successful load, so a load-more after the first page of 20 asks for page 2.
     */
    public int page = 1;
    public int pageSize = 20;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        new ListPresenterImpl(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CallListAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The empty layout shows when the list has no rows; the loading view stays up until the
        // first showRecords or showError hides it.
        adapter.setEmptyView(R.layout.empty_relation);
        binding.loadingView.setVisibility(View.VISIBLE);
        // The adapter reports child clicks only for registered view ids, so iv_video must be added
        // for the child-click listener below to see its taps.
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
                PersonalInfoActivity.start(getContext(), UserListFragment.this.adapter.getItem(position).userId);
            }
        });

        binding.refreshLayout.setMiloLoadMoreEnabled(true);
        binding.refreshLayout.setMiloRefreshEnabled(true);
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout miloRefreshLayout) {
                // Load-more asks for the current page and appends the results, since isRefresh is
                // false.
                presenter.loadRecords(page, pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
                // A pull-to-refresh starts from page 1, as onResume does. After either load
                // succeeds, page holds the next page number.
                page = 1;
                presenter.loadRecords(page, pageSize, true);
            }
        });
    }


    /**
     * Mirrors the contacts screen: if the call is allowed it starts from the CallInfo; a refusal
     * with needsVip shows a prompt only to users without VIP; any other refusal opens the VIP
     * page.
     */
    public void startVideoChat(CallInfo info) {
        // 检查是否正在通话
        if (CallModule.CallManager.getInstance().isBusy()) {
            return;
        }
        ChatModule.ChatStore.getInstance().requestCall(toString(),
                UserListFragment.class.getSimpleName(),
                info.imAccount,
                "videoChat", new ChatModule.ChatStoreCallback() {
                    @Override
                    public void onCall(GroupInfo result) {
                        if (result.canCall) {
                            CallLauncher.startVideoCallFromJson(getActivity(), info);
                        } else {
                            if (result.needsVip) {
                                if (!result.hasVip) {
                                    EventListenerRegistry.Holder.getInstance().getVipHelper().showVipPrompt(getContext());
                                }
                            } else {
                                EventListenerRegistry.Holder.getInstance().getVipHelper().openVipPage(getContext(), "3");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Every failure code shows the same toast.
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });
    }

    @Override
    public void showRecords(List<CallInfo> list, boolean isRefresh) {
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
        page++;
    }

    @Override
    public void showError(int code, String msg) {
        binding.loadingView.setVisibility(View.GONE);
        binding.refreshLayout.autoLoadMore();
        binding.refreshLayout.stopRefreshAnimation();
    }


    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPersonListBinding.inflateAttach(inflater, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from page 1 and replaces it, the same as pull-to-refresh.
        page = 1;
        presenter.loadRecords(page, pageSize, true);
    }

    @Override
    public void onDestroyView() {
        // Both registries are cleared by this fragment's toString(), the key startVideoChat uses
        // with the chat store.
        super.onDestroyView();
        // 清理CallbackManager中与此Fragment相关的回调
        CallbackManager.getInstance().clearCallbacks(this.toString());
        // 清理ChatStore中与此Fragment相关的回调
        ChatModule.ChatStore.getInstance().unregister(this.toString());
    }
}
