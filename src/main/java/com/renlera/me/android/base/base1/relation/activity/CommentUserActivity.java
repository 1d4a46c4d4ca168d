/*
 * Rates another user with stars and up to three tags, and submits the rating through the
 * presenter. onCreate reads the target id and a type from the intent, builds the presenter and
 * views, then batch-queries the user's profile. When the profile arrives, it is rendered and the
 * presenter is asked for tag data by type, which returns through onTagsLoaded. The star value
 * decides which tags are listed: three or fewer shows the non-positive tags, and more shows the
 * positive ones. Three views, llBottom, llLoading and llNetwork, are switched to show the content,
 * a loading overlay or a retry view.
 */
package com.renlera.me.android.base.base1.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import b9.CommentContract;
import b9.CommentPresenterImpl;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtil;
import app.core.ToastUtils;

import lj.NetworkManager;
import lj.ResultCallback;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.ActivityCommentBinding;

import app.model2.CommentTag;

import z8.CommentTagAdapter;
import z8.TagSpacingDecoration;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, CommentContract.CommentPresenter> implements CommentContract.CommentView {

    public static final String EXTRA_IM_KEY = "intent_key_im";
    public static final String EXTRA_TYPE_KEY = "intent_key_type";
    public String targetIm;
    public UserProfile userInfo;
    public CommentTagAdapter tagAdapter;
    public List<CommentTag> tags;
    public Activity hostActivity;
    /**
     * 0 makes loadByType skip its request, but onCreate replaces this with the extra or 1.
     */
    public int type = 0;
    /**
     * 0 means no star has been chosen, and the confirm button refuses to submit.
     */
    public float rating = 0f;

    public final RatingBar.OnRatingBarChangeListener ratingListener = this::onRatingChanged;

    /**
     * A selected tag can always be cleared. An unselected one is selected only while fewer than
     * three tags in the current list are selected; for example, a fourth tap shows the max-three
     * toast and changes nothing.
     */
    private void onTagClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CommentTag tag = tagAdapter.getItem(position);
        if (tag.selected) {
            tag.selected = false;
        } else if (canSelectMoreTags()) {
            tag.selected = true;
        } else {
            ToastUtils.showToast(R.string.choose_max_three);
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * The rating is stored before the null check, so it counts even if no tags have loaded. Both
     * filtered lists hold the same CommentTag objects as tags, so a selection persists across a
     * switch. For example, a positive tag picked at 5 stars is hidden at 2 stars and, because the
     * helpers read only the adapter's data, is neither counted nor submitted until the rating goes
     * back above 3.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rating = rating;
        // Exactly 3.0 counts as low and lists the non-positive tags; 3.5 lists the positive ones.
        if (rating <= 3.0f) {
            if (tags == null || tagAdapter == null) {
                return;
            }
            ArrayList<CommentTag> filteredTags = new ArrayList<>();
            for (CommentTag tag : tags) {
                if (!tag.positive) {
                    filteredTags.add(tag);
                }
            }
            tagAdapter.setNewData(filteredTags);
        } else {
            if (tags == null || tagAdapter == null) {
                return;
            }
            ArrayList<CommentTag> filteredTags = new ArrayList<>();
            for (CommentTag tag : tags) {
                if (tag.positive) {
                    filteredTags.add(tag);
                }
            }
            tagAdapter.setNewData(filteredTags);
        }
    }

    public static void start(Context context, String targetIm, int type) {
        Intent intent = new Intent(context, CommentUserActivity.class);
        intent.putExtra(EXTRA_IM_KEY, targetIm);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    public void onTagsLoaded(List<CommentTag> tags) {
        // Only stores the tags; the adapter gets them the first time the rating changes and they
        // are filtered.
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);
        this.tags = tags;
    }

    /**
     * Hides only the loading overlay, so the bottom panel stays and the user can submit again.
     */
    @Override
    public void onEvaluationError(int code, String msg) {
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }

    public final void initView() {
        // Tapping the network view retries the profile query.
        binding.llNetwork.setOnClickListener(v -> loadUserInfo(targetIm));
        // The empty listener makes the loading overlay consume taps so the views beneath it do not
        // receive them while a request runs.
        binding.llLoading.setOnClickListener(v -> {
        });

        binding.tvConfirm.setOnClickListener(v -> {
            if (rating == 0f) {
                ToastUtils.showToast(R.string.choose_star);
                return;
            }
            if (!hasSelectedTags()) {
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            binding.llLoading.setVisibility(View.VISIBLE);
            // The float rating is cast to int, which drops the fraction, so 3.5 is sent as 3.
            presenter.submitComment(userInfo.nickname, (int) rating, "", getSelectedTagIds());
        });

        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);
        binding.rvFlag.setLayoutManager(new CommentFlagManager());
        // 8 dp is converted to pixels for the gap between tags.
        binding.rvFlag.addItemDecoration(new TagSpacingDecoration(DensityUtil.dpToPx(this, 8.0F)));
        tagAdapter = new CommentTagAdapter();
        binding.rvFlag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(this::onTagClick);
    }

    /**
     * Counts selections in the adapter's current list only and returns false when there is no
     * adapter or data; the limit is three.
     */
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
        return count < 3;
    }

    /**
     * Returns the ids in adapter order, or an empty list when there is no adapter or data.
     */
    public final List<Integer> getSelectedTagIds() {
        ArrayList<Integer> selectedIds = new ArrayList<>();
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return selectedIds;
        }
        for (CommentTag tag : tagAdapter.getData()) {
            if (tag.selected) {
                selectedIds.add(tag.id);
            }
        }
        return selectedIds;
    }

    public final boolean hasSelectedTags() {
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

    /**
     * A null profile leaves the views unchanged. Each view reads the profile field named here; for
     * example, the head image loads from country, with the rank placeholder passed for both
     * drawable slots.
     */
    public final void renderUserInfo(UserProfile profile) {
        if (profile == null) {
            return;
        }
        binding.tvName.setText(profile.city);
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), profile.userId));
        binding.tvAgeSex.setText(String.valueOf(profile.age));
        GlideImageLoader.loadCrossFadeActivity(hostActivity, profile.country, binding.ivHead,
                R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        GlideImageLoader.loadPlainActivity(hostActivity, profile.bio, binding.ivCountry);
    }

    @Override
    public ActivityCommentBinding createBinding() {
        return ActivityCommentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity must be set before loadUserInfo, because the query callback checks it for a
        // destroyed page.
        hostActivity = this;
        targetIm = getIntent().getStringExtra(EXTRA_IM_KEY);
        // Without the extra the type is 1, so loadByType requests tag data.
        type = getIntent().getIntExtra(EXTRA_TYPE_KEY, 1);
        setPresenter(new CommentPresenterImpl(this));
        initView();
        loadUserInfo(targetIm);
    }

    public final void loadByType() {
        // Skipped while there is no presenter or the type is 0.
        if (presenter != null && type != 0) {
            presenter.loadTypeInfo(type);
        }
    }

    public final void loadUserInfo(String im) {
        // A null or empty id returns before the loading overlay appears.
        if (TextUtils.isEmpty(im)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(im);
        binding.llLoading.setVisibility(View.VISIBLE);
        // The single id goes in a one-element list, tagged with toString().
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(this.toString(), ids, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<UserProfile> data) {
                // Results arriving after the page is destroyed are ignored, empty results show
                // the network view; only the first profile is used.
                if (hostActivity != null && !hostActivity.isDestroyed() && data != null && data.size() > 0) {
                    userInfo = data.get(0);
                    renderUserInfo(userInfo);
                    loadByType();
                } else if (hostActivity != null && !hostActivity.isDestroyed()) {
                    binding.llBottom.setVisibility(View.GONE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Unlike onSuccess, this path does not check whether the page was destroyed.
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                binding.llNetwork.setVisibility(View.VISIBLE);
                NetworkManager.logError("CommentUserActivity", "batchQueryUsers", 3000, code + ":" + msg);
            }
        });
    }

    @Override
    public void onEvaluationSuccess() {
        // On success the overlay is hidden, a toast is shown and the page closes.
        binding.llLoading.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.evaluation_suc);
        finish();
    }

    @Override
    public void onLoadError(int code, String msg) {
        // A failed tag load shows the same retry view as a failed profile load.
        binding.llBottom.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.VISIBLE);
    }
}
