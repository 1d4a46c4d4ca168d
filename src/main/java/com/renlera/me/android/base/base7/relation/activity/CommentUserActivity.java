/*
 * Lets the user rate another user with stars and up to three tags. On start it reads the target id
 * and comment type from the intent, looks up that user's profile, shows it, and then asks the
 * presenter for the tag list for the comment type. The tags stay hidden until the rating bar
 * moves: ratings of 3 or less show the negative tags and higher ratings show the positive ones.
 * Confirming needs a non-zero rating and at least one selected tag, then submits the truncated
 * star count with the selected tag ids. Loading, error and bottom panels are switched by hand in
 * each callback.
 */
package com.renlera.me.android.base.base7.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.adapter7.CommentTagAdapter;
import app.adapter7.SpaceItemDecoration;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.core.DensityUtil;
import app.core.ToastUtils;

import app.binding2.ActivityCommentBinding;

import mg.GlideImageLoader;

import app.model2.CommentTag;

import network.NetworkManager;
import network.ResultCallback;

import quickadapter.BaseQuickAdapter;

import post.PostListContract;
import post.PostListPresenterImpl;

import app.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, PostListContract.PostListPresenter> implements PostListContract.PostListView {

    public static final String KEY_IM = "intent_key_im";
    public static final String KEY_TYPE = "intent_key_type";

    /**
     * The field starts at 0, but onCreate sets it from the intent with a default of 1; a value of
     * 0 stops loadComments from loading anything.
     */
    public int commentType = 0;
    public Activity activity;
    public String targetId;
    /**
     * 0 means no star chosen, and the confirm button refuses to submit in that case.
     */
    public float rating = 0.0F;
    public CommentTagAdapter tagAdapter;
    /**
     * The full tag list from the presenter; the adapter only ever shows the positive or the
     * negative half of it.
     */
    public List<CommentTag> tagList;
    public UserProfile userInfo;

    public final RatingBar.OnRatingBarChangeListener ratingListener = (ratingBar, rating, fromUser) -> {
        this.rating = rating;
        // For example, 3.0 stars shows the negative tags and 3.5 shows the positive ones.
        if (rating <= 3.0F) {
            // 差评
            if (tagList == null || tagAdapter == null) {
                return;
            }
            // Each change builds a new list, but the selected flag lives on the shared tag
            // objects, so a tag picked on the other side stays selected while hidden.
            // getSelectedTagIds reads only the visible list, so hidden tags are not submitted.
            ArrayList<CommentTag> commentTags = new ArrayList<>();
            for (CommentTag tag : tagList) {
                if (!tag.positive) {
                    commentTags.add(tag);
                }
            }
            tagAdapter.setList(commentTags);
        } else {
            // 好评
            if (tagList == null || tagAdapter == null) {
                return;
            }
            ArrayList<CommentTag> commentTags = new ArrayList<>();
            for (CommentTag tag : tagList) {
                if (tag.positive) {
                    commentTags.add(tag);
                }
            }
            tagAdapter.setList(commentTags);
        }
    };

    private void onTagClicked(BaseQuickAdapter adapter, View view, int pos) {
        CommentTag tag = tagAdapter.getItem(pos);
        // Deselecting is always allowed, while selecting is refused with a toast once three tags
        // are already selected.
        if (tag.selected) {
            tag.selected = false;
        } else if (canSelectMoreTags()) {
            tag.selected = true;
        } else {
            ToastUtils.showToast(R.string.choose_max_three);
        }
        tagAdapter.notifyDataSetChanged();
    }

    public static void start(Context context, String targetId, int type) {
        Intent intent = new Intent(context, CommentUserActivity.class);
        intent.putExtra(KEY_IM, targetId);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public ActivityCommentBinding createBinding() {
        return ActivityCommentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        targetId = getIntent().getStringExtra(KEY_IM);
        // The intent extra defaults to 1, so leaving out KEY_TYPE still loads tags.
        commentType = getIntent().getIntExtra(KEY_TYPE, 1);
        setPresenter(new PostListPresenterImpl(this));
        initView();
        queryUserInfo(targetId);
    }

    public final void initView() {
        binding.llNetwork.setOnClickListener(v -> queryUserInfo(targetId));
        // An empty listener makes the loading overlay take every tap so that nothing beneath it
        // can be pressed.
        binding.llLoading.setOnClickListener(v -> {});
        binding.tvConfirm.setOnClickListener(v -> {
            if (rating == 0.0F) {
                ToastUtils.showToast(R.string.choose_star);
                return;
            }
            if (!hasSelectedTag()) {
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            binding.llLoading.setVisibility(View.VISIBLE);
            // The cast drops the fraction, so 4.5 stars is sent as 4. userInfo is set by then,
            // because tags only appear after the profile lookup succeeds and the tag list loads.
            presenter.submit(userInfo.nickname, (int) rating, "", getSelectedTagIds());
        });

        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);
        CommentFlagManager manager = new CommentFlagManager();
        binding.rvFlag.setLayoutManager(manager);
        // Puts 8 dp of spacing between tag chips, converted to pixels for this screen.
        binding.rvFlag.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(this, 8F)));
        tagAdapter = new CommentTagAdapter();
        binding.rvFlag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((baseQuickAdapter, view, pos) -> onTagClicked(baseQuickAdapter, view, pos));
    }

    public final boolean canSelectMoreTags() {
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return false;
        }
        int count = 0;
        for (CommentTag tag : tagAdapter.getData()) {
            if (tag.selected) {
                count++;
            }
        }
        // Allows at most three selected tags, for example 2 selected returns true and 3 returns
        // false.
        return count < 3;
    }

    public final List<Integer> getSelectedTagIds() {
        List<Integer> tagIds = new ArrayList<>();
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return tagIds;
        }
        for (CommentTag tag : tagAdapter.getData()) {
            if (tag.selected) {
                tagIds.add(tag.id);
            }
        }
        return tagIds;
    }


    public final boolean hasSelectedTag() {
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return false;
        }
        for (CommentTag tag : tagAdapter.getData()) {
            if (tag.selected) {
                return true;
            }
        }
        return false;
    }

    public final void loadComments() {
        // Needs both the presenter and a non-zero type; the result arrives in showPostList or
        // onListFailed.
        if (presenter != null && commentType != 0) {
            presenter.loadList(commentType);
        }
    }

    public final void queryUserInfo(String imId) {
        // An empty id returns before the loading overlay is shown, so nothing changes on screen.
        if (TextUtils.isEmpty(imId)) {
            return;
        }
        ArrayList<String> imIdList = new ArrayList<>();
        // The batch lookup is used for a single user, and only the first profile returned is used.
        imIdList.add(imId);
        binding.llLoading.setVisibility(View.VISIBLE);
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(toString(), imIdList, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<UserProfile> data) {
                // Skips the UI work when the result arrives after the activity was destroyed.
                if (CommentUserActivity.this.isDestroyed()) {
                    return;
                }
                // An empty result hides the loading overlay and shows the error panel.
                if (data == null || data.size() <= 0) {
                    binding.llBottom.setVisibility(View.GONE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llNetwork.setVisibility(View.VISIBLE);
                    return;
                }
                // Kept for the submit call, which sends its nickname.
                userInfo = data.get(0);
                showUserInfo(userInfo);
                loadComments();
            }

            @Override
            public void onFailed(int code, String msg) {
                // The same error layout as an empty result: the bottom bar and loading are hidden
                // and the network panel shows, and tapping it retries the lookup.
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                binding.llNetwork.setVisibility(View.VISIBLE);
                NetworkManager.logError("CommentUserActivity", "batchQueryUsers", 3000,
                        code + ":" + msg);
            }
        });
    }

    public final void showUserInfo(UserProfile userInfo) {
        if (userInfo == null) {
            return;
        }
        binding.tvName.setText(userInfo.city);
        // The rating_id string is a format pattern filled with the user id.
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), userInfo.userId));
        binding.tvAgeSex.setText(String.valueOf(userInfo.age));
        GlideImageLoader.loadCrossFadeActivity(activity, userInfo.country, binding.ivHead, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        GlideImageLoader.loadPlainActivity(activity, userInfo.bio, binding.ivCountry);
    }

    @Override
    public void showPostList(List<CommentTag> postList) {
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);
        // Only stores the tags; they reach the adapter when the rating bar listener next fires.
        this.tagList = postList;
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
        // On success the screen closes; on failure it stays open so the user can submit again.
        finish();
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }
}
