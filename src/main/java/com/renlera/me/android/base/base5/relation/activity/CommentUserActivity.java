/*
 * Lets the user rate another user with stars and up to three tags, then submits the rating.
 * onCreate reads the target's IM id and a tag type from the intent and fetches the profile through
 * the chat SDK. Once the profile is filled in, it asks the presenter for tags of that type. The
 * full tag list is stored, and the rating bar fills the adapter with the negative subset for
 * ratings up to 3 and the positive subset above 3. Submitting needs a nonzero rating and at least
 * one selected tag, and the loading overlay covers the screen until the presenter reports back.
 */
package com.renlera.me.android.base.base5.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.model.UserProfile;

import app.model2.CommentTag;

import app.binding2.ActivityCommentBinding;

import app.core.DensityUtil;
import app.core.ToastUtils;

import app.feed.ListContract;
import app.feed.ListPresenterImpl;

import app.im.NetworkManager;
import app.im.ResultCallback;

import adapter2.CommentTagAdapter;
import adapter2.SpacingDecoration;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import mg.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, ListContract.ListPresenter> implements ListContract.ListView {

    public static final String INTENT_KEY_IM = "intent_key_im";
    public static final String INTENT_KEY_TYPE = "intent_key_type";
    public String chatImId;
    /**
     * Tag category from the intent; onCreate falls back to 1 when the extra is absent, and 0 skips
     * tag loading.
     */
    public int type = 0;

    /**
     * Zero means no star chosen yet, which blocks submission.
     */
    public float selectedRating = 0;

    public UserProfile userProfile;

    public CommentTagAdapter tagAdapter;

    /**
     * Full list from the presenter; the adapter only ever holds a filtered part of it.
     */
    public List<CommentTag> tags;

    /**
     * Kept so the asynchronous profile callback can check whether the activity has been destroyed.
     */
    public Activity hostActivity;

    // ==================== 实现接口 ====================

    @Override
    public void onListLoaded(List<CommentTag> data) {
        // Tags are only stored here; they reach the adapter when the rating listener filters them.
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);
        tags = data;
    }

    @Override
    public void onListFailed(int code, String msg) {
        binding.llBottom.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess() {
        binding.llLoading.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.evaluation_suc);
        finish();
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }

    // ==================== 初始化 ====================

    public final void initView() {
        // Retry reloads the profile, which in turn requests the tags again.
        binding.llNetwork.setOnClickListener(v -> loadUserInfo(chatImId));
        // The empty listener makes the overlay consume taps, so nothing underneath can be pressed
        // while a request is pending.
        binding.llLoading.setOnClickListener(v -> {});
        binding.tvConfirm.setOnClickListener(v -> {
            if (selectedRating == 0) {
                ToastUtils.showToast(R.string.choose_star);
                return;
            }

            if (!hasSelectedTag()) {
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            binding.llLoading.setVisibility(View.VISIBLE);
            // The rating is truncated to an int, so 3.5 stars submits 3; the comment text sent is
            // empty.
            presenter.submit(userProfile.uid, (int) selectedRating, "", getSelectedTagIds());
        });
        binding.ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
        binding.rvFlag.setLayoutManager(new CommentFlagManager());
        binding.rvFlag.addItemDecoration(new SpacingDecoration(DensityUtil.dipToPx(this, 8.0F)));
        tagAdapter = new CommentTagAdapter();
        binding.rvFlag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommentTag bean = tagAdapter.getItem(position);
            // Tapping a selected tag always deselects it; selecting a new one is refused once
            // three are selected.
            if (bean.selected) {
                bean.selected = false;
            } else {
                if (canSelectMoreTags()) {
                    bean.selected = true;
                } else {
                    ToastUtils.showToast(R.string.choose_max_three);
                }
            }
            // Full refresh because the selection lives on the bean, not on the item view.
            tagAdapter.notifyDataSetChanged();
        });
    }

    public final RatingBar.OnRatingBarChangeListener ratingChangeListener = (ratingBar, rating, fromUser) -> {
        selectedRating = rating;
        // Ratings up to 3.0 show negative tags and higher ratings show positive ones, so 3.0 stars
        // is negative and 3.5 is positive.
        if (rating <= 3.0f) {
            // Before tags arrive, the listener only records the rating.
            if (tags == null || tagAdapter == null) {
                return;
            }
            List<CommentTag> temp = new ArrayList<>();
            for (CommentTag bean : tags) {
                if (!bean.positive) {
                    temp.add(bean);
                }
            }
            // The beans are shared with tags, so a tag selected under one filter keeps selected =
            // true after the filter switches, but the selection helpers count only beans now in
            // the adapter.
            tagAdapter.setNewData(temp);
        } else {
            if (tags == null || tagAdapter == null) {
                return;
            }
            List<CommentTag> temp = new ArrayList<>();
            for (CommentTag bean : tags) {
                if (bean.positive) {
                    temp.add(bean);
                }
            }
            tagAdapter.setNewData(temp);
        }
    };

    /**
     * Counts only the tags shown: with two selected it returns true, with three it returns false.
     */
    public final boolean canSelectMoreTags() {
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return false;
        }
        int count = 0;
        for (CommentTag bean : tagAdapter.getData()) {
            if (bean.selected) {
                count++;
            }
        }
        return count < 3;
    }

    /**
     * Tags hidden by the current filter are never collected, even if still marked selected.
     */
    public final List<Integer> getSelectedTagIds() {
        List<Integer> ids = new ArrayList<>();
        if (tagAdapter != null && tagAdapter.getData() != null) {
            for (CommentTag bean : tagAdapter.getData()) {
                if (bean.selected) {
                    ids.add(bean.id);
                }
            }
        }
        return ids;
    }

    public final boolean hasSelectedTag() {
        if (tagAdapter != null && tagAdapter.getData() != null) {
            for (CommentTag bean : tagAdapter.getData()) {
                if (bean.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void start(Context c, String id, int type) {
        Intent i = new Intent(c, CommentUserActivity.class);
        i.putExtra(INTENT_KEY_IM, id);
        i.putExtra(INTENT_KEY_TYPE, type);
        c.startActivity(i);
    }

    // ==================== 生命周期 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        chatImId = getIntent().getStringExtra(INTENT_KEY_IM);
        type = getIntent().getIntExtra(INTENT_KEY_TYPE, 1);
        setPresenter(new ListPresenterImpl(this));

        // Views and listeners are set up before loadUserInfo because the request shows llLoading
        // and its callbacks write to these views.
        initView();
        loadUserInfo(chatImId);
    }

    @Override
    public ActivityCommentBinding createBinding() {
        return ActivityCommentBinding.inflate(getLayoutInflater());
    }

    // ==================== 加载用户资料 ====================

    public final void loadTagsByType() {
        // 加载标签列表
        if (presenter != null && type != 0) {
            presenter.loadList(type);
        }
    }

    public final void loadUserInfo(String chatId) {
        // An empty or null id leaves the screen as it is, without a request.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }

        List<String> ids = new ArrayList<>();
        ids.add(chatId);

        binding.llLoading.setVisibility(View.VISIBLE);
        NetworkManager.ChatSdkInitializer.getInstance().fetchUserProfiles(this.toString(), ids, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> list) {
                // Results that arrive after the activity is destroyed are ignored; an empty list
                // shows the network view so the load can be retried.
                if (hostActivity != null && !hostActivity.isDestroyed()) {
                    if (list != null && list.size() > 0) {
                        userProfile = list.get(0);
                        fillUserInfo(userProfile);
                        loadTagsByType();
                        if (type == 0) {
                            binding.llLoading.setVisibility(View.GONE);
                        }
                    } else {
                        binding.llBottom.setVisibility(View.GONE);
                        binding.llLoading.setVisibility(View.GONE);
                        binding.llNetwork.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure the network view is shown, and tapping it retries the profile load.
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                binding.llNetwork.setVisibility(View.VISIBLE);
                NetworkManager.reportError("CommentUserActivity", "batchQueryUsers", 3000, errorCode + ":" + errorMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 填充用户信息到 ActivityCommentBinding
     */
    public final void fillUserInfo(UserProfile user) {
        if (user == null) {
            return;
        }

        // 姓名 → tvName
        binding.tvName.setText(user.city);

        // ID → tvId
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), user.userId));

        // 年龄 → tvAgeSex
        binding.tvAgeSex.setText(String.valueOf(user.age));

        // 头像 → ivHead
        GlideImageLoader.loadCrossFadeActivity(hostActivity, user.country, binding.ivHead, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);

        GlideImageLoader.loadPlainActivity(hostActivity, user.bio, binding.ivCountry);

    }
}
