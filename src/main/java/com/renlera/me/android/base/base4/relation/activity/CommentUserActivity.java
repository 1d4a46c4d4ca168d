/*
 * Lets the user rate another user with stars and up to three tags. onCreate reads the IM account
 * and the type from the intent, then loadUserInfo fetches that user's profile. On success the
 * profile is shown and the presenter fetches the tag list for the type, which onListLoaded stores.
 * The rating bar listener fills the adapter with the negative or positive subset of those tags,
 * and the confirm button checks for a rating and a tag before submitting through the presenter.
 * Three panels, llBottom, llLoading and llNetwork, are toggled to show content, progress or a
 * retry screen.
 */
package com.renlera.me.android.base.base4.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.adapter3.CommentTagAdapter;
import app.adapter3.SpaceItemDecoration;
import app.binding2.ActivityCommentBinding;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.model.UserProfile;
import app.model2.CommentTag;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import mg.GlideImageLoader;

import videopublish.PublishContract;
import videopublish.PublishPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, PublishContract.PublishPresenter> implements PublishContract.PublishView {
    public static final String KEY_IM = "intent_key_im";
    public static final String KEY_TYPE = "intent_key_type";
    public CommentTagAdapter tagAdapter;
    public List<CommentTag> tags;
    /**
     * Tag list kind from the intent, defaulting to 1 when the extra is missing; loadTags does
     * nothing while it is 0.
     */
    public int type = 0;
    public UserProfile userInfo;
    /**
     * Last value from the rating bar; 0 means no star has been chosen and blocks submission.
     */
    public float rating = 0;
    public String userIm;
    /**
     * Kept so the profile callback can check whether the activity has been destroyed.
     */
    public Activity activity;

    // A rating of 3 or lower shows the negative tags, a higher one the positive tags
    public final RatingBar.OnRatingBarChangeListener ratingListener = (ratingBar, ratingCount, fromUser) -> {
        // Stored before the null checks, so the rating is kept even when the tags have not loaded
        // yet.
        rating = ratingCount;
        // For example, 3.0 shows the negative tags and 3.5 the positive ones. Each switch replaces
        // the adapter data with a new list of the same tag objects, so their selected flags
        // persist while hidden.
        if (ratingCount <= 3) {
            if (tags == null || tagAdapter == null) {
                return;
            }
            List<CommentTag> negativeTags = new ArrayList<>();
            for (CommentTag tag : tags) {
                if (tag.positive == false) {
                    negativeTags.add(tag);
                }
            }
            tagAdapter.setNewData(negativeTags);
        } else {
            if (tags == null || tagAdapter == null) {
                return;
            }
            List<CommentTag> positiveTags = new ArrayList<>();
            for (CommentTag tag : tags) {
                if (tag.positive == true) {
                    positiveTags.add(tag);
                }
            }
            tagAdapter.setNewData(positiveTags);
        }
    };


    @Override
    public void onListLoaded(List<CommentTag> tags) {
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);
        // The tags are only stored here; the rating listener is what fills the adapter from them.
        this.tags = tags;
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }

    public final void initView() {
        binding.llNetwork.setOnClickListener(v -> loadUserInfo(userIm));
        // An empty listener still makes the overlay clickable, so it absorbs taps while loading is
        // shown.
        binding.llLoading.setOnClickListener(v -> {
        });

        binding.tvConfirm.setOnClickListener(v -> {
            if (rating == 0) {
                ToastUtils.showToast(R.string.choose_star);
                //您还没有选择星级
                return;
            }
            if (!hasSelectedTag()) {
                //您还没有选择评价标签
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            binding.llLoading.setVisibility(View.VISIBLE);
            // (int) drops the fraction, so 4.5 becomes 4.
            presenter.submitVideo(userInfo.nickname, (int) rating, "", getSelectedTagIds());
        });
        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);
        binding.rvFlag.setLayoutManager(new CommentFlagManager());
        // 8 dp is converted to pixels for the gap between tags.
        binding.rvFlag.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px( this, 8.0F)));
        tagAdapter = new CommentTagAdapter();
        binding.rvFlag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            CommentTag tag = tagAdapter.getItem(position);
            // Deselecting is always allowed; selecting is refused once three tags in the current
            // subset are selected. Either way the whole list is redrawn.
            if (tag.selected) {
                tag.selected = false;
            } else {
                // 如果多于三个，不再添加
                if (!canSelectMoreTags()) {
                    //您最多只能选择三个评价标签
                    ToastUtils.showToast(R.string.choose_max_three);
                } else {
                    // 否则，就选中
                    tag.selected = true;
                }
            }
            tagAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Counts selected tags among those now in the adapter, so a selection made under the other
     * rating subset is not counted. With 2 selected it returns true, with 3 it returns false; a
     * missing adapter or missing data gives false.
     */
    public final boolean canSelectMoreTags() {
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return false;
        }
        int selectedCount = 0;
        for (CommentTag tag : tagAdapter.getData()) {
            if (tag.selected) {
                selectedCount++;
            }
        }
        return (selectedCount < 3);
    }

    /**
     * Collects the ids of selected tags in adapter order, again only from the visible subset; a
     * missing adapter or missing data gives an empty list.
     */
    public final List<Integer> getSelectedTagIds() {
        List<Integer> selectedTags = new ArrayList<>();
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return selectedTags;
        }
        for (CommentTag tag : tagAdapter.getData()) {
            if (tag.selected) {
                selectedTags.add(tag.id);
            }
        }
        return selectedTags;
    }

    /**
     * True as soon as one visible tag is selected; a missing adapter or missing data gives false.
     */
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


    public static void start(Context context, String im, int type) {
        Intent intent = new Intent(context, CommentUserActivity.class);
        intent.putExtra(KEY_IM, im);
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

        userIm = getIntent().getStringExtra(KEY_IM);
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        // setPresenter precedes initView and the profile load, whose confirm handler and loadTags
        // both use the presenter.
        setPresenter(new PublishPresenterImpl(this));
        initView();
        loadUserInfo(userIm);
    }

    public final void loadTags() {
        // 加载
        if (presenter != null && type != 0) {
            presenter.fetchList(type);
        }
    }

    public final void showUserInfo(UserProfile userInfo) {
        // A null profile leaves the views as they are.
        if (userInfo == null) {
            return;
        }
        binding.tvName.setText(userInfo.city);
        // rating_id is a format string filled with the user id.
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), userInfo.userId) );
        binding.tvAgeSex.setText(userInfo.age + "");
        GlideImageLoader.loadCrossFadeActivity(activity, userInfo.country, binding.ivHead, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        GlideImageLoader.loadPlainActivity(activity, userInfo.bio, binding.ivCountry);

    }

    public final void loadUserInfo(String im) {
        // With no account nothing is fetched and the loading panel is not shown.
        if (TextUtils.isEmpty(im)) {
            return;
        }
        ArrayList<String> imAccounts = new ArrayList<>();
        imAccounts.add(im);
        binding.llLoading.setVisibility(View.VISIBLE);
        // toString() tags the request with this instance.
        NetworkManager.ChatSdkInitializer.getInstance().fetchUserProfiles(toString(), imAccounts, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<UserProfile> data) {
                // The callback may arrive after the screen is gone, so the views are not touched
                // in that case.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // Only the first profile is used. The tags are fetched after it, so a failed
                // profile load never reaches the tag request.
                if (data != null && data.size() > 0) {
                    userInfo = data.get(0);
                    showUserInfo(userInfo);
                    loadTags();
                } else {
                    binding.llBottom.setVisibility(View.GONE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                // The network panel's click handler reruns loadUserInfo, so this is the retry
                // screen.
                binding.llNetwork.setVisibility(View.VISIBLE);
                NetworkManager.reportError("CommentUserActivity", "batchQueryUsers", 3000, code + ":" + error);
            }
        });
    }

    @Override
    public void onListFailed(int code, String msg) {
        binding.llBottom.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSucceeded() {
        binding.llLoading.setVisibility(View.GONE);
        //评价成功
        ToastUtils.showToast(R.string.evaluation_suc);
        finish();
    }
}
