package im.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseMvpFragment;
import app.binding2.FragmentPersonListBinding;
import app.common2.ToastUtils;
import app.model2.CallInfo;
import app.ui.adapter3.CallsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import app.model4.GroupInfo;

import java.util.List;

import app.manager.EventListenerRegistry.EventListenerRegistryInstance;

import app.module.ChatModule.ChatActionCallback;
import app.module.ChatModule.ChatStore;

import app.core.CallbackManager;

import app.presenter.PersonListContract;
import app.presenter.PersonListPresenterImpl;

import app.call3.CallLauncher;

import app.callstatus.CallModule;

/**
 * Call-history list with pull-to-refresh and load-more. The presenter delivers pages through
 * onDataLoaded and onLoadFailed. Rows open a profile, and the video button of a row starts a call
 * check.
 */
public class PersonListFragment extends BaseMvpFragment<FragmentPersonListBinding, PersonListContract.PersonListPresenter>
        implements PersonListContract.PersonListView {


    /**
     * page is the next page to request. It only advances after a successful load, so a failed
     * load-more asks for the same page again.
     */
    private int page = 1, pageSize = 20;
    private CallsAdapter adapter;


    @Override
    public void onInitData() {
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // inflate the layout for this fragment
        mBinding = FragmentPersonListBinding.inflate(inflater, container, false);
    }

    /**
     * Called after the view has been created.
     * This is where you should initialize the presenter, RecyclerView,
     * and other UI components.
     *
     * @param savedInstanceState The saved state bundle, if any.
     * @param view               The root view of the fragment.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        // 1. Create a new presenter instance. The presenter handles
        //    business logic and communicates with the view (this fragment).
       new PersonListPresenterImpl(this);

        // 2. Setup the RecyclerView with a LinearLayoutManager.
        //    This determines how the list items are arranged (vertically).
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 3. Create the adapter for our call list.
        adapter = new CallsAdapter();

        // 4. Set the adapter to the RecyclerView.
        //    This connects the data from the presenter/adapter to the UI list.
        mBinding.recyclerView.setAdapter(adapter);

        // 5. Set an empty view to be shown when the list has no data.
        adapter.setEmptyView(R.layout.empty_relation);

        // 6. Show loading indicator while fetching data.
        mBinding.loadingView.setVisibility(View.VISIBLE);

        // 7. Add child click listener for the video call button.
        //    R.id.iv_video is the ID of the video call ImageView inside the item layout.
        adapter.addChildClickViewIds(R.id.iv_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_video) {
                    // Reads the item from the field adapter, not the callback parameter of the
                    // same name, so the row is looked up as CallInfo.
                    onVideoClick(PersonListFragment.this.adapter.getItem(position));
                }
            }
        });

        // 8. Add item click listener to navigate to the user's profile.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // userId of the clicked row is passed straight to the profile screen. The position
                // comes from the adapter, so it indexes the current data list.
                PersonalInfoActivity.start(getContext(), PersonListFragment.this.adapter.getItem(position).userId);
            }
        });

        // 9. Enable pull-to-refresh and load-more functionality for the RecyclerView.
        mBinding.refreshLayout.setMiloLoadMoreEnabled(true);
        mBinding.refreshLayout.setMiloRefreshEnabled(true);
        mBinding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Load-more requests the current page without resetting it, and false makes
                // onDataLoaded append rather than replace.
                presenter.loadPage(page, pageSize, false);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Refresh restarts from page 1. The counter is then bumped to 2 once that page
                // arrives, so the next load-more continues correctly.
                page = 1;
                presenter.loadPage(page, pageSize, true);
            }
        });
    }


    /**
     * Called when the presenter successfully loads a page of call data.
     *
     * @param list    The list of CallInfo objects for the current page.
     * @param refresh True if this is a refresh operation (should replace data),
     *                false if it's a load-more (should add data).
     */
    @Override
    public void onDataLoaded(List<CallInfo> list, boolean refresh) {
        // A refresh replaces the whole list; a load-more appends. Passing the wrong flag would
        // either duplicate rows or wipe earlier pages.
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        mBinding.loadingView.setVisibility(View.GONE);
        // Loading and refresh indicators are reset on both success and failure, so a failed
        // request never leaves a spinner running.
        mBinding.refreshLayout.autoLoadMore();
        mBinding.refreshLayout.stopRefreshAnimation();
        // Advanced after every successful load, including empty pages. For example, loading page 1
        // then two load-mores leaves page at 4.
        page++;
    }

    /**
     * Called when data loading fails.
     *
     * @param errorCode The error code.
     * @param errorMsg  A descriptive error message.
     */
    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
        // page is left unchanged here, so retrying requests the same page.
        mBinding.loadingView.setVisibility(View.GONE);
        mBinding.refreshLayout.autoLoadMore();
        mBinding.refreshLayout.stopRefreshAnimation();
    }

    /**
     * Called when the video button of an item is clicked.
     * Starts a video call, or asks for a recharge or VIP, depending on the check result.
     *
     * @param item The CallInfo object for the clicked item.
     */
    public void onVideoClick(CallInfo item) {
        // No check is sent while a call is already in progress, so a second call cannot be
        // launched over the first.
        if (CallModule.CallModuleInstance.getInstance().isBusy()){
            return;
        }
        // Registered under toString() of this fragment; onDestroyView unregisters with the same
        // key, so both must keep using toString().
        ChatStore.getInstance().request(
                toString(),
                PersonListFragment.class.getSimpleName(),
                item.imAccount,
                "videoChat",
                new ChatActionCallback() {
                    @Override
                    public void onCall(GroupInfo info) {
                        // Three outcomes: canCall starts the call. A VIP without balance gets the
                        // recharge prompt. A VIP with balance gets nothing further. A non-VIP gets
                        // the VIP prompt with "3" passed through.
                        if (info.canCall) {
                            CallLauncher.startVideoCallFromJson(getActivity(), item);
                        } else if (info.vip) {
                            if (!info.hasBalance) {
                                EventListenerRegistryInstance.getInstance().getListener().showRecharge(getContext());
                            }
                        } else {
                            EventListenerRegistryInstance.getInstance().getListener().showVip(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        ToastUtils.show(R.string.get_vip_failed);
                    }
                }


        );
    }


    /**
     * Called when the fragment's view is about to be destroyed.
     * Unregisters all callbacks to prevent memory leaks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks are cleared by the same toString() key used when requesting, so results that
        // arrive after the view is gone are not delivered to it.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        ChatStore.getInstance().unregister(this.toString());
    }

    /**
     * Called every time the fragment becomes visible to the user.
     * Reloads the first page of call data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from scratch as a refresh. Page 1 is requested, and a successful
        // load then sets page to 2.
        page = 1;
        presenter.loadPage(page, pageSize, true);
    }
}
