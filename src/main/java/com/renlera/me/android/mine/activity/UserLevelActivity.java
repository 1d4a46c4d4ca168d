/*
 * Shows the user's level: the level icon, the "Lv" label, a progress bar and a table of level
 * entries, all filled from the Group that the presenter returns after loadMyInfo. The table's
 * RecyclerView cannot scroll vertically on its own.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.config6.ActivityNavigator;

import mg.GlideImageLoader;

import app.ui.list.LevelTableAdapter;
import app.core.ToastUtils;
import app.account3.MyInfoContract;
import app.account3.MyInfoPresenter;
import app.binding2.ActivityUserLevelBinding;
import app.model2.Group;
import app.model2.LevelItem;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, MyInfoContract.Presenter>
        implements MyInfoContract.View2 {
    public LevelTableAdapter levelAdapter;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserLevelActivity.class);
    }

    @Override
    public void afterInitView() {
        new MyInfoPresenter(this);
        presenter.loadMyInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(view -> finish());
        UserLevelActivity.this.levelAdapter = new LevelTableAdapter();
        // Vertical scrolling is turned off so the table does not scroll inside its own list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvLevelTable.setLayoutManager(linearLayoutManager);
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
    public ActivityUserLevelBinding createBinding() {
        return ActivityUserLevelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showMyInfo(Group group) {
        // The image URL comes from group.color, and the same placeholder drawable is used for both
        // loading and error.
        GlideImageLoader.loadPlainFragmentActivity(this, group.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
//        我的等级
        binding.tvLevel.setUseGradient(true);
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + group.groupId);
        binding.levelProgressbar.setProgress(group.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        // With no members, the table stays in its initial state and only the level header is
        // shown.
        if (group.members == null || group.members.size() == 0) return;
        binding.rvLevelTable.setVisibility(View.VISIBLE);
        // A blank LevelItem is inserted at index 0 of group.members itself, so each real entry
        // moves down one row in the adapter.
        group.members.add(0, new LevelItem());
        levelAdapter.setList(group.members);
    }

    @Override
    public void onLoadFailed() {
        ToastUtils.showToast(R.string.Net_Error);
    }


}
