/*
 * Rating screen for another user. onCreate reads the IM id and type extras, installs the
 * presenter, wires the views and starts loadUserInfo. A successful chat SDK query binds the
 * profile and then asks the presenter for tags, which onTagsLoaded stores without showing them.
 * Moving the rating bar fills the tag list with the negative or the positive tags, and up to three
 * can be selected. Confirm needs a rating and at least one tag, shows the loading overlay and
 * submits. The llLoading, llNetwork and llBottom views together show loading, retry and ready
 * states.
 */
package com.renlera.me.android.base.base2.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.binding2.ActivityCommentBinding;
import app.chatsdk.ChatSdkInitializer;
import app.chatsdk.ResultCallback;
import app.comment.CommentContract;
import app.comment.CommentPresenterImpl;
import app.commenttag.SpaceItemDecoration;
import app.commenttag.TagAdapter;
import app.core.DensityUtil;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.model.UserProfile;
import app.model2.CommentTag;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, CommentContract.CommentPresenter> implements CommentContract.CommentView {

    /**
     * Extra keys read in onCreate and written by start.
     */
    public static final String EXTRA_IM = "intent_key_im";
    public static final String EXTRA_TYPE = "intent_key_type";

    public Activity context;
    public UserProfile userInfo;
    public String imId;
    /**
     * onCreate replaces this with the intent value, defaulting to 1. loadEvaluation requests no
     * tags when it is 0.
     */
    public int type = 0;
    public TagAdapter tagAdapter;
    /**
     * 0 means no star is chosen yet; confirm refuses to submit at 0.
     */
    public float rating = 0f;
    public List<CommentTag> tags;
    /**
     * Each change rebuilds the adapter data from tags: 3 or below shows the tags with positive
     * false, and above 3 shows the positive ones. For example, 3.0 gives negative tags and 3.5
     * gives positive ones. Selection flags live on the tag objects, so tags hidden by a switch
     * keep their flags and reappear selected if the rating crosses back. Only tags currently shown
     * count toward the limit and toward submission.
     */
    public final RatingBar.OnRatingBarChangeListener ratingListener = (ratingBar, rating, fromUser) -> {
        this.rating = rating;
        if (rating <= 3) {
            // Before onTagsLoaded has run, a rating change only records the value.
            if (tags == null || tagAdapter == null) {
                return;
            }
            List<CommentTag> badCommentTags = new ArrayList<>();
            for (CommentTag tag : tags) {
                if (!tag.positive) {
                    badCommentTags.add(tag);
                }
            }
            tagAdapter.setNewData(badCommentTags);
        } else {
            if (tags == null || tagAdapter == null) {
                return;
            }
            List<CommentTag> goodCommentTags = new ArrayList<>();
            for (CommentTag tag : tags) {
                if (tag.positive) {
                    goodCommentTags.add(tag);
                }
            }
            tagAdapter.setNewData(goodCommentTags);
        }
    };

    @Override
    public ActivityCommentBinding createBinding() {
        return ActivityCommentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        imId = getIntent().getStringExtra(EXTRA_IM);
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        setPresenter(new CommentPresenterImpl(this));
        initView();
        loadUserInfo(imId);
    }

    public final void initView() {
        binding.llNetwork.setOnClickListener(v -> loadUserInfo(imId));
        // The empty listener lets the visible loading overlay take taps, so the views beneath it
        // cannot be clicked.
        binding.llLoading.setOnClickListener(v -> {});
        binding.tvConfirm.setOnClickListener(v -> {
            if (rating == 0) {
                ToastUtils.showToast(R.string.choose_star);
                return;
            }
            if (!hasSelectedTag()) {
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            binding.llLoading.setVisibility(View.VISIBLE);
            // The float rating is truncated, so 4.5 stars is sent as 4. The third argument is
            // always an empty string.
            presenter.submit(userInfo.nickname, (int) rating, "", getSelectedTagIds());
        });

        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);
        binding.rvFlag.setLayoutManager(new CommentFlagManager());
        binding.rvFlag.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(this, 8.0f)));
        tagAdapter = new TagAdapter();
        binding.rvFlag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(this::toggleTag);
    }

    /**
     * Deselecting is always allowed; selecting is refused with a toast once three tags are
     * selected. The whole list is then redrawn to show the new flags.
     */
    private void toggleTag(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CommentTag tag = tagAdapter.getItem(position);
        if (tag.selected) {
            tag.selected = false;
        } else {
            if (canSelectMoreTags()) {
                tag.selected = true;
            } else {
                ToastUtils.showToast(R.string.choose_max_three);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected tags in the adapter's current data: 2 selected returns true and 3
     * returns false. Returns false when there is no adapter or data.
     */
    public final boolean canSelectMoreTags() {
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return false;
        }

        List<CommentTag> data = tagAdapter.getData();
        int selectedCount = 0;
        for (CommentTag tag : data) {
            if (tag.selected) {
                selectedCount++;
            }
        }

        return selectedCount < 3;
    }

    /**
     * Collects the ids of the selected tags in adapter order. With no adapter or data, the result
     * is an empty list.
     */
    public final List<Integer> getSelectedTagIds() {
        List<Integer> selectedIds = new ArrayList<>();

        if (tagAdapter == null || tagAdapter.getData() == null) {
            return selectedIds;
        }

        List<CommentTag> data = tagAdapter.getData();
        for (CommentTag tag : data) {
            if (tag.selected) {
                selectedIds.add(tag.id);
            }
        }

        return selectedIds;
    }

    public final boolean hasSelectedTag() {
        if (tagAdapter != null && tagAdapter.getData() != null) {
            List<CommentTag> data = tagAdapter.getData();

            for (CommentTag tag : data) {
                if (tag.selected) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stores the tags and shows the bottom area. The tag list itself stays empty until the first
     * rating change filters these tags into it.
     */
    @Override
    public void onTagsLoaded(List<CommentTag> tags) {
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);
        this.tags = tags;
    }

    /**
     * Shows the retry view; tapping llNetwork runs loadUserInfo again.
     */
    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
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

    /**
     * The screen stays open, so the user can submit again.
     */
    @Override
    public void onSubmitFailed(int errorCode, String errorMsg) {
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }

    /**
     * The type passed here becomes the tag type for loadEvaluation; 0 means no tags are requested.
     */
    public static void start(Context context, String imId, int type) {
        Intent intent = new Intent(context, CommentUserActivity.class);
        intent.putExtra(EXTRA_IM, imId);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    // Queries the user's profile, then loads the evaluation tags.
    public final void loadUserInfo(String im) {
        // A null or empty id returns before the loading overlay is shown, so the screen stays as
        // it is.
        if (TextUtils.isEmpty(im)) {
            return;
        }
        List<String> imIds = new ArrayList<>();
        imIds.add(im);
        binding.llLoading.setVisibility(View.VISIBLE);
        // The query is keyed by this.toString() and uses a one-element list, so only the first
        // returned profile is used.
        ChatSdkInitializer.Companion.getInstance().batchQuery(this.toString(), imIds, new ResultCallback<List<UserProfile>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<UserProfile> models) {
                // The reply can arrive after the activity is destroyed; this check skips binding
                // and loading in that case.
                if (CommentUserActivity.this.isDestroyed()) {
                    return;
                }
                // An empty result shows the network retry view, and no tags are requested.
                if (models != null && models.size() > 0) {
                    userInfo = models.get(0);
                    bindUserInfo(userInfo);
                    loadEvaluation();
                } else {
                    binding.llBottom.setVisibility(View.GONE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llNetwork.setVisibility(View.VISIBLE);
                }
            }

            // Shows the retry view and logs the failure under code 3000 with errorCode:errorMsg.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                binding.llNetwork.setVisibility(View.VISIBLE);
                ChatSdkInitializer.logEvent("CommentUserActivity", "batchQueryUsers", 3000, errorCode + ":" + errorMsg);
            }
        });
    }

    /**
     * Tags are requested only when a presenter exists and type is nonzero.
     */
    public final void loadEvaluation() {
        if (presenter != null) {
            if (type != 0) {
                presenter.loadEvaluation(type);
            }
        }
    }

    /**
     * Fills the header from the profile: tvName shows userInfo.city, tvId shows userId through the
     * rating_id format, tvAgeSex shows age, the head image loads from userInfo.country with the
     * same placeholder passed twice, and ivCountry loads from userInfo.bio.
     */
    public final void bindUserInfo(UserProfile userInfo) {
        if (userInfo == null) {
            return;
        }
        binding.tvName.setText(userInfo.city);
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), userInfo.userId));
        binding.tvAgeSex.setText(String.valueOf(userInfo.age));
        GlideImageLoader.loadCrossFadeActivity(context, userInfo.country, binding.ivHead, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        GlideImageLoader.loadPlainActivity(context, userInfo.bio, binding.ivCountry);
    }
}
