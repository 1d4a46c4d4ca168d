/*
 * Shows the user's level screen. The presenter loads the user's level group, and showUserInfo
 * fills the badge image, level label, progress bar and a level table. The table is a non-scrolling
 * list fed by LevelTableAdapter, and a failed load only shows a network error toast.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.ui.adapter.LevelTableAdapter;
import app.binding2.ActivityUserLevelBinding;
import app.model2.Group;
import app.model2.LevelItem;
import util.ToastUtils;

import mg.GlideImageLoader;
import navigation.ActivityNavigator;

import presenter.InfoContract;
import presenter.InfoPresenter;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, InfoContract.InfoPresenterOps>
        implements InfoContract.InfoView{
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
        // presenter must be set once this constructor returns, since loadUserInfo is called on it
        // next; the result arrives in showUserInfo or showEmpty.
        new InfoPresenter(this);
        presenter.loadUserInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(view -> finish());
        // Vertical scrolling is switched off, so the list never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvLevelTable.setLayoutManager(manager);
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
    public void showUserInfo(Group level) {
        GlideImageLoader.loadPlainFragmentActivity(this, level.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
        binding.tvLevel.setStyled(true);
        // The text is the Lv string with groupId appended and no space added.
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + level.groupId);
        binding.levelProgressbar.setProgress(level.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        // Null or empty members leave the table untouched; the badge, label and progress bar are
        // still filled above.
        if (level.members != null && level.members.size() != 0) {
            //show normal page
            binding.rvLevelTable.setVisibility(View.VISIBLE);
            // an empty item is put at the top of the table
            level.members.add(0, new LevelItem());
            // The blank item is inserted into the group's own list, so a group with three members
            // shows four rows, the blank one first.
            levelAdapter.setList(level.members);
        }
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(R.string.Net_Error);
    }
}
