/*
 * Shows team members loaded through presenter.saveSettings with a CreateGroupRequest of the
 * current page and PAGE_SIZE. All setup happens in onCreate after super.onCreate and ends with the
 * first load; the presenter replies through showSettings or showSettingsError. The page field is
 * shared between requests and results: the retry action resets it to 1, and showSettings advances
 * it once a page has been shown.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config6.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.account3.SettingsContract;
import app.account3.SettingsPresenterImpl;
import app.binding2.ActivityTeamBinding;
import app.model2.Status;
import app.ui.list.TeamAdapter;

import group.CreateGroupRequest;

/**
 * 团队列表页。
 * 负责加载并展示团队成员数据。
 */
public class TeamActivity extends BaseMvpActivity<ActivityTeamBinding, SettingsContract.SettingsPresenter> implements
        SettingsContract.SettingsView {

    public static final int PAGE_SIZE = 10;

    public static void start(Context context) {
        ActivityNavigator.start(context, TeamActivity.class);
    }

    public int page = 1;
    public LinearLayoutManager layoutManager;
    public TeamAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SettingsPresenterImpl(this);

        binding.ivBack.setOnClickListener(view -> finish());
        binding.tvTitle.setText(getString(R.string.app_team, getString(R.string.application_name)));

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadTeam());
        // Load-more is turned off, so new requests come only from pull-to-refresh, the retry
        // action and onCreate.
        binding.refreshLayout.setEnableLoadMore(false);

        // The list is laid out reversed and stacked from the end; scrollToTop depends on this
        // manager being kept in the field.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        binding.rvData.setLayoutManager(layoutManager);
        adapter = new TeamAdapter();
        binding.rvData.setAdapter(adapter);

        pageStateView.setHideableViews(binding.refreshLayout);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadFirstPage);

        loadTeam();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    private void reloadFirstPage() {
        page = 1;
        loadTeam();
    }

    public final void loadTeam() {
        presenter.saveSettings(new CreateGroupRequest(page, PAGE_SIZE));
    }

    @Override
    public ActivityTeamBinding createBinding() {
        return ActivityTeamBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showSettings(Status status) {
        binding.refreshLayout.finishRefresh();
        // On page 1 the list is replaced even when members is null or empty, the empty image is
        // shown in that case, and page still advances to 2.
        if (page == 1) {
            if (status.members != null && status.members.size() > 0) {
                pageStateView.hide();
            } else {
                pageStateView.showEmptyWithImage(R.mipmap.no_team_msg);
            }
            adapter.setNewData(status.members);
            scrollToTop();
            page++;
        } else {
            // Later pages append non-empty results and advance page; an empty page calls
            // finishLoadMore(false) and leaves page unchanged, so an empty page 3 keeps page at 3.
            if (status.members != null && status.members.size() > 0) {
                adapter.addData(status.members);
            } else {
                binding.refreshLayout.finishLoadMore(false);
            }
            pageStateView.hide();
            if (status.members != null && status.members.size() > 0) {
                page++;
            }
        }
    }

    @Override
    public void showSettingsError(int code, String msg) {
        binding.refreshLayout.finishRefresh(false);
        pageStateView.hide();
    }

    public final void scrollToTop() {
        // Called from showSettings before page++, so on the first page page is still 1 here and
        // the scroll happens.
        if (layoutManager != null && page == 1) {
            layoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        }
    }
}
