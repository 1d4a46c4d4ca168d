/*
 * Shows the user's level: an icon, the level number, a progress bar and a table of level rows. A
 * ContentPresenter is created once the view is built and asked for data, which arrives in
 * showData; showEmpty reports a failure with a network error toast.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.adapter8.LevelTableAdapter;
import app.binding2.ActivityUserLevelBinding;
import toast.ToastUtils;
import app.model2.Group;
import app.model2.LevelItem;
import app.presenter.ContentContract;
import app.presenter.ContentPresenter;

import navigation.ActivityNavigator;

import mg.GlideImageLoader;

import java.util.List;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, ContentContract.Presenter> implements ContentContract.View2 {

    public LevelTableAdapter levelAdapter;

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, UserLevelActivity.class);
    }
    @Override
    public void afterInitView() {
        new ContentPresenter(this);
        presenter.loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(this::onBackClick);
        // Returning false stops the level table from scrolling vertically on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this)
        {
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
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    @Override
    public void showData(Group group) {
        // group.color is passed as the image source for the level icon, with the same placeholder
        // used while loading and on error.
        GlideImageLoader.loadImage(this, group.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
        binding.tvLevel.setHighlighted(true);
        // Joins the Lv string and groupId, so a groupId of 3 shows the Lv text followed by 3.
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + group.groupId);
        binding.levelProgressbar.setProgress(group.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        List<LevelItem> members = group.members;

        // With no members the table stays hidden, while the icon, level and progress are already
        // shown.
        if (members == null || members.size() == 0) return;

        binding.rvLevelTable.setVisibility(View.VISIBLE);
        // The first row is an empty item that serves as the table header
        group.members.add(0, new LevelItem());
        // The list now holds one more row than the server sent, and the header was inserted into
        // group.members itself.
        levelAdapter.setList(group.members);
    }

    @Override
    public ActivityUserLevelBinding createBinding() {
        return ActivityUserLevelBinding.inflate(getLayoutInflater());
    }
}
