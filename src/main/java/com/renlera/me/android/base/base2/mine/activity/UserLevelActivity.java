/*
 * Shows the user's level screen: a badge image, the level number, a progress bar and a table of
 * level rows. initView sets up a non-scrolling list and its adapter. afterInitView creates an
 * AvatarPresenter and asks it to load. The showAvatar result fills every view, while
 * onAvatarFailed only shows a toast.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import app.binding2.ActivityUserLevelBinding;
import app.core.ToastUtils;
import app.model2.Group;
import app.model2.LevelItem;
import app.presenter6.AvatarContract;
import app.presenter6.AvatarPresenter;
import app.vip.adapter.LevelTableAdapter;

import app.navigation.ActivityNavigator;

import mg.GlideImageLoader;

/**
 * 用户等级页面
 */
public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, AvatarContract.Presenter> implements AvatarContract.View2 {
    public LevelTableAdapter levelAdapter;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserLevelActivity.class);
    }

    @Override
    public void afterInitView() {
        new AvatarPresenter(this);
        presenter.loadAvatar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());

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
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onAvatarFailed() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showAvatar(Group group) {
        // group.color is passed as the badge image source, with the same placeholder used while
        // loading and on error.
        GlideImageLoader.loadPlainFragmentActivity(this, group.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);

        binding.tvLevel.setBold(true);
        // For example, groupId 5 shows the Lv text followed by 5.
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + group.groupId);

        binding.levelProgressbar.setProgress(group.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);

        List<LevelItem> items = group.members;
        // With a null or empty member list, the table keeps its layout visibility and the adapter
        // stays unfilled.
        if (items == null || items.size() == 0) return;
        binding.rvLevelTable.setVisibility(View.VISIBLE);
        // The blank LevelItem is inserted into group.members itself at index 0, so 3 members
        // become 4 adapter rows with the blank one first.
        group.members.add(0, new LevelItem());
        levelAdapter.setItems(group.members);
    }
}
