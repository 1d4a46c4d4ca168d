/*
 * Shows the user's level. After the view is built, the presenter fetches user info, and
 * showUserLevel fills in the badge image, the level label, the progress bar and a table of level
 * rows. The table does not scroll on its own, so scrolling is left to the enclosing layout.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import adapter3.LevelAdapter;
import app.binding2.ActivityUserLevelBinding;
import core.ToastUtils;
import app.model2.Group;
import app.model2.LevelItem;
import app.payment.BindContracts;
import app.payment.UserInfoPresenter;
import navigation.ActivityNavigator;
import mg.GlideImageLoader;

public class UserLevelActivity extends BaseMvpActivity<ActivityUserLevelBinding, BindContracts.BindPresenter> implements BindContracts.BindView {

    public LevelAdapter levelAdapter;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserLevelActivity.class);
    }

    @Override
    public void afterInitView() {
        // Only the side effect of construction is used; presenter is read on the next line.
        new UserInfoPresenter(this);
        presenter.fetchUserInfo();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());
        // Refusing vertical scrolling keeps the table from scrolling inside the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            //禁止recyclerview 滑动
        };
        binding.rvLevelTable.setLayoutManager(linearLayoutManager);
        levelAdapter = new LevelAdapter();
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
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showUserLevel(Group group) {
        // group.color is passed as the image source; the same placeholder is used while loading
        // and on error.
        GlideImageLoader.loadPlainFragmentActivity(this, group.color, binding.ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
        binding.tvLevel.setHighlighted(true);
        // The label is the Lv string followed by groupId; for example, groupId 3 gives Lv3.
        binding.tvLevel.setText(getResources().getString(R.string.Lv) + group.groupId);
        binding.levelProgressbar.setProgress(group.position);
        binding.levelProgressbar.setVisibility(View.VISIBLE);
        // When members is null or empty, the table's visibility and contents are left as they
        // were.
        if (group.members != null && group.members.size() != 0) {
            binding.rvLevelTable.setVisibility(View.VISIBLE);
            // extra empty item at the top of the list
            group.members.add(0, new LevelItem());
            levelAdapter.setList(group.members);

        }
    }

    @Override
    public void showError() {
        ToastUtils.showToast(R.string.Net_Error);
    }

}
