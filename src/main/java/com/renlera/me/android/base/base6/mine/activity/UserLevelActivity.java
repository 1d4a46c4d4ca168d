/*
 * Shows the user's level: an icon, the level number, a progress bar and a table of level items.
 * initData sets up a non-scrolling list backed by LevelTableAdapter. afterInitView creates the
 * profile presenter and asks it to load. The result arrives in showProfile, or in showEmptyState
 * on failure.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter4.LevelTableAdapter;
import app.binding2.ActivityUserLevelBinding;
import toast.ToastUtils;
import app.model2.Group;
import app.model2.LevelItem;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import navigator.ActivityNavigator;

import mg.GlideImageLoader;

import presenter2.ProfileContract;
import presenter2.ProfilePresenterImpl;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, ProfileContract.ProfilePresenter> implements ProfileContract.ProfileView {
    public static void start(Context context){
        ActivityNavigator.startActivity(context, UserLevelActivity.class);
    }

    public LevelTableAdapter levelAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());
        // Vertical scrolling is turned off for the table, so the list never scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvLevelTable.setLayoutManager(layoutManager);
        levelAdapter = new LevelTableAdapter();
        binding.rvLevelTable.setAdapter(levelAdapter);
    }

    @Override
    public ActivityUserLevelBinding createBinding() {
        return ActivityUserLevelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new ProfilePresenterImpl(this);
        presenter.loadProfile();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showProfile(Group group) {
        // group.color is passed as the image source; the same placeholder is used for loading and
        // for error.
        GlideImageLoader.loadPlainFragmentActivity(this, group.color, binding.ivLevel,R.drawable.place_holder_level_big_icon,
                R.drawable.place_holder_level_big_icon);
        binding.tvLevel.setStyleEnabled(true);
        // groupId is appended directly after the R.string.Lv text, with no separator.
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + group.groupId);
        binding.levelProgressbar.setProgress(group.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        // With null or empty members the method stops here, and the table is never made visible.
        if (group.members == null || group.members.size() == 0) {
            return;
        }
        binding.rvLevelTable.setVisibility(View.VISIBLE);
        // Empty first item serves as the table header row.
        group.members.add(0, new LevelItem());
        // The header item is inserted into group.members itself, so the adapter receives the
        // caller's list with one extra leading entry.
        levelAdapter.setData(group.members);
    }

    @Override
    public void showEmptyState() {
        ToastUtils.showToast(R.string.Net_Error);
    }
}
