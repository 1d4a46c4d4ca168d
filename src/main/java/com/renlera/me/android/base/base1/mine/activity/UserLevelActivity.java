/*
 * Shows the user's level screen, with a level icon, a "Lv" label, a progress bar and a table of
 * level entries loaded by the presenter in afterInitView. initData sets up the table and its
 * adapter before showData fills them, and a failed load only shows a network-error toast.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import app.core.ToastUtils;
import app.adapters.LevelTableAdapter;
import app.binding2.ActivityUserLevelBinding;
import app.model2.Group;
import app.model2.LevelItem;
import app.vip.presenter.StatusContract;
import app.vip.presenter.StatusPresenterImpl;
import mg.GlideImageLoader;
import app.navigation.ActivityNavigator;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, StatusContract.StatusPresenter> implements StatusContract.StatusView {
    public LevelTableAdapter levelAdapter;
    @Override
    public ActivityUserLevelBinding createBinding() {
        return ActivityUserLevelBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, UserLevelActivity.class);
    }

    @Override
    public void afterInitView() {
        // The presenter is called on the next line, so it must be constructed first.
        new StatusPresenterImpl(this);
        presenter.loadData();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v->finish());
        // Vertical scrolling is turned off for the table, so it does not scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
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
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(R.string.Net_Error);
    }
    @Override
    public void showData(Group status) {

        GlideImageLoader.loadPlainFragmentActivity(this, status.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
        binding.tvLevel.setHighlight(true);
        binding.tvLevel.setText(getResources().getString(R.string.Lv)+status.groupId);
        // status.position is passed straight through as the progress value.
        binding.levelProgressbar.setProgress(status.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        List<LevelItem> members = status.members;
        // A null or empty member list leaves the table untouched and keeps its earlier visibility.
        if (null != members && members.size() != 0) {
            binding.rvLevelTable.setVisibility(View.VISIBLE);
            // Inserts an empty item at the front of the response's own list, so 5 members become 6
            // rows with row 0 blank.
            status.members.add(0, new LevelItem());
            levelAdapter.setList(status.members);
        }
    }
}
