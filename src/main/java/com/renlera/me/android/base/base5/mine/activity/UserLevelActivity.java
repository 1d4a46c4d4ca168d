/*
 * Shows the user's level: an icon, the label "Lv" plus the group id, a progress bar and a table of
 * level entries. initData sets up a table that does not scroll on its own. afterInitView attaches
 * the presenter and loads user info, which arrives in showUserInfo or, on failure, in
 * showUserInfoError.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import adapter.LevelTableAdapter;

import toast.ToastHelper;

import app.binding2.ActivityUserLevelBinding;

import app.model2.Group;
import app.model2.LevelItem;

import navigation.ActivityNavigator;

import app.presenter3.UserInfoContract;
import app.presenter3.UserInfoPresenterImpl;

import mg.GlideImageLoader;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, UserInfoContract.UserInfoPresenter> implements UserInfoContract.UserInfoView {

    public LevelTableAdapter levelAdapter;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserLevelActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());

        // Vertical scrolling is turned off, so the table never scrolls by itself.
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
    public void afterInitView() {
        // Runs before loadUserInfo because mPresenter is read on the next line.
        new UserInfoPresenterImpl(this);
        mPresenter.loadUserInfo();//加载用户信息
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showUserInfo(Group groupInfo) {
        //加载等级logo
        GlideImageLoader.loadPlainFragmentActivity(this, groupInfo.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
        binding.tvLevel.setHighlight(true);
        // For example, groupId 3 gives the "Lv" string followed by 3.
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + groupInfo.groupId);
        binding.levelProgressbar.setProgress(groupInfo.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        // With no members the table stays hidden, but the icon, level text and progress bar are
        // already set.
        if (groupInfo.members == null || groupInfo.members.size() == 0) {
            return;
        }
        binding.rvLevelTable.setVisibility(View.VISIBLE);
        // Puts an empty LevelItem at index 0, so the adapter's first row is a blank item ahead of
        // the members. This changes the response's own list in place.
        groupInfo.members.add(0, new LevelItem());
        levelAdapter.setList(groupInfo.members);
    }

    @Override
    public void showUserInfoError() {
        ToastHelper.show(R.string.Net_Error);
    }


    @Override
    public ActivityUserLevelBinding createBinding() {
        return ActivityUserLevelBinding.inflate(getLayoutInflater());
    }
}
